/*
 * Looks up message text in the config, fills its placeholders and sends it to a command sender
 * with & color codes translated.
 */
package xyz.garretia.voice;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.CommandSender;

public class VoiceMessageManager {

	private VoiceConfig config;

	public VoiceMessageManager(VoiceConfig config) {
		this.config = config;
	}

	public String getMessage(String path) {

		return config.getMessage(path);

	}

	public String getMessage(String path, String ...args) {

		String message = getMessage(path);
		for (String arg : args) {
			// Arguments fill %SPECIAL% markers left to right, one each; e.g. "Radius %SPECIAL%"
			// with "10" gives "Radius 10".
			message = message.replaceFirst("%SPECIAL%", arg);
		}

		return message;

	}

	public void createMessage(CommandSender sender, String path, String ...args) {

		String message = getMessage(path, args);

		// The configured prefix message goes before each created message.
		sendMessage(sender, config.getMessage("prefix") + message);

	}

	public void sendMessage(CommandSender sender, String message) {

		sendMessage(sender, message, true);

	}

	public void sendMessage(CommandSender sender, String message, boolean translate) {

		if (translate) {
			message = ChatColor.translateAlternateColorCodes('&', message);
		}

		sender.sendMessage(message);
	}

}
