// Stand-in for the Bukkit server API: only what this plug-in calls, written for its tests and the console server.
package org.bukkit.command;

public interface CommandExecutor {

	/** A false return makes the server show the command's usage. */
	boolean onCommand(CommandSender sender, Command command, String label, String[] args);

}
