/*
 * Forwards voice-mode chat to online players who have spy mode on and the voice.spy permission but
 * are outside the message's range. It reads the sender's radius from the store and builds a header
 * from the configured voice_spy_format. Each such player then gets that header followed by the raw
 * message, sent through the message manager.
 */
package xyz.garretia.voice;

import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class VoiceChatListenerSpy implements Listener {

	/**
	 * MONITOR runs after the LOWEST listener, so recipients are already trimmed to range and the
	 * format is final. A message that another listener cancelled is not copied.
	 */
	@EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
	public void onChat(AsyncPlayerChatEvent event) {

		Player player = event.getPlayer();
		VoiceConfig config = Voice.getInstance().getConfig().get();
		Map<UUID, Integer> voiceMap = Voice.getInstance().getStore().get().getVoiceMap();
		Set<UUID> spies = Voice.getInstance().getStore().get().getSpies();

		// Unboxing throws if the sender has no entry, so this relies on the join listener having
		// stored one.
		int radius = voiceMap.get(player.getUniqueId());

		if (radius != -1) {

			Set<Player> recipients = event.getRecipients();

			String spyFormat = config.getMessage("voice_spy_format");

			spyFormat = spyFormat.replace("%NAME%", player.getName());
			spyFormat = spyFormat.replace("%DISPLAYNAME%", player.getDisplayName());
			spyFormat = spyFormat.replace("%FORMAT%", event.getFormat());
			// The chat format's positional arguments are filled by hand: %1$s becomes the display
			// name, and %2$s is dropped because the message is appended when sending.
			spyFormat = spyFormat.replace("%1$s", player.getDisplayName());
			spyFormat = spyFormat.replace("%2$s", "");

			for (Player p : Bukkit.getOnlinePlayers()) {
				// Players still in the recipient set already saw the message, so this check keeps
				// an in-range spy from getting it twice.
				if (p.hasPermission("voice.spy") && spies.contains(p.getUniqueId()) && !recipients.contains(p)) {
					Voice.getInstance().getMessageManager().get().sendMessage(p, spyFormat + event.getMessage());
				}
			}

		}

	}

}
