package xyz.garretia.voice;

import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

/**
 * Applies the configured chat format and, in voice mode, removes recipients beyond the sender's
 * radius.
 */
public class VoiceChatListener implements Listener {

	/**
	 * LOWEST runs first, so the trimmed recipients and final format are what later handlers see,
	 * including the MONITOR spy listener.
	 */
	@EventHandler(priority = EventPriority.LOWEST)
	public void onChat(AsyncPlayerChatEvent event) {

		Player player = event.getPlayer();
		VoiceConfig config = Voice.getInstance().getConfig().get();
		Map<UUID, Integer> voiceMap = Voice.getInstance().getStore().get().getVoiceMap();

		// The sender must already have a map entry, which is added on join; -1 means regular chat,
		// and any other value is a hearing radius in blocks.
		int radius = voiceMap.get(player.getUniqueId());

		String format;

		if (radius == -1) {
			if (config.isSetRegularChatFormat()) {
				format = config.getRegularChatFormat() + "%2$s";
			} else {
				format = event.getFormat();
			}
		} else {
			if (config.isSetVoiceChatFormat()) {
				format = config.getVoiceChatFormat() + "%2$s";
			} else {
				format = event.getFormat();
			}

			Iterator<Player> it = event.getRecipients().iterator();

			while (it.hasNext()) {
				Player recipient = it.next();
				// Players in another world are always out of range
				if (!recipient.getWorld().equals(player.getWorld())
						|| recipient.getLocation().distance(player.getLocation()) > radius) it.remove();
			}
		}

		format = format.replace("%NAME%", player.getName());
		// The display name becomes the format's first argument and the %2$s appended to a configured
		// format above is the message; e.g. "&f%DISPLAYNAME%: " ends as "§f%1$s: %2$s". The server's
		// own format already holds its %2$s.
		format = format.replace("%DISPLAYNAME%", "%1$s");
		format = ChatColor.translateAlternateColorCodes('&', format);
		event.setFormat(format);

	}

}
