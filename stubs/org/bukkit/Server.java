// Stand-in for the Bukkit server API: only what this plug-in calls, written for its tests and the console server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public interface Server {

	CommandSender getConsoleSender();

	Collection<? extends Player> getOnlinePlayers();

	PluginManager getPluginManager();

	/** The command that plugin.yml declares under this name, or null. */
	Command getPluginCommand(String name);

}
