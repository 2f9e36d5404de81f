// Stand-in for Bukkit's plug-in command, not the real one: runs through the executor that the plug-in set.
package org.bukkit.command;

public class Command {
	private CommandExecutor executor;

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public boolean execute(CommandSender sender, String label, String[] args) {
		// A false result sends no usage message here, unlike Bukkit.
		return executor.onCommand(sender, this, label, args);
	}
}
