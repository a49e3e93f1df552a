/*
 * Sends text to the server console, by default with a colored Voice prefix and & color codes
 * translated; passing false sends the text unchanged.
 */
package xyz.garretia.voice;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public class VoiceConsoleLogger {

	private CommandSender console = Bukkit.getConsoleSender();

	public void log(String message) {
		log(message, true);
	}

	public void log(String message, boolean translate) {

		if (translate) {
			message = "&8[&7Voice&8] &f" + message;
			message = ChatColor.translateAlternateColorCodes('&', message);
		}

		console.sendMessage(message);

	}

}
