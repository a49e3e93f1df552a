// Stand-in for the Bukkit server API: only what this plug-in calls, written for its tests and the console server.
package org.bukkit.command;

/**
 * A command that plugin.yml declares, with the executor the plug-in sets on it.
 */
public class Command {

	private final String usage;
	private CommandExecutor executor;

	public Command(String usage) {
		this.usage = usage;
	}

	public String getUsage() {
		return usage;
	}

	public CommandExecutor getExecutor() {
		return executor;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

}
