// Stand-in for the Bukkit server API: only what this plug-in calls, written for its tests and the console server.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;

/**
 * A plug-in's main class; the server creates it, sets its data folder, then enables it.
 */
public abstract class JavaPlugin {

	private File dataFolder;
	private boolean enabled;

	public void setDataFolder(File dataFolder) {
		this.dataFolder = dataFolder;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	public Command getCommand(String name) {
		return getServer().getPluginCommand(name);
	}

	public boolean isEnabled() {
		return enabled;
	}

	/** Marks the plug-in, then calls onEnable or onDisable. */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		if (enabled) onEnable();
		else onDisable();
	}

	public void onEnable() {}

	public void onDisable() {}

}
