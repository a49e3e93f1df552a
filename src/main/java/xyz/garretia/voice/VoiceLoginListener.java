/*
 * On join, a player with no stored radius gets a starting mode, and so does every joining player
 * when force_default_mode_on_join is set. That mode is the default radius if default_to_voice_mode
 * is on, otherwise -1 for regular chat.
 */
package xyz.garretia.voice;

import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class VoiceLoginListener implements Listener {

	@EventHandler
	public void onLogin(PlayerJoinEvent event) {

		Map<UUID, Integer> voiceMap = Voice.getInstance().getStore().get().getVoiceMap();
		VoiceConfig config = Voice.getInstance().getConfig().get();
		Player player = event.getPlayer();

		if (!voiceMap.containsKey(player.getUniqueId()) || config.isForceDefaultModeOnJoin()) {
			if (config.isDefaultToVoiceMode()) {
				voiceMap.put(player.getUniqueId(), config.getDefaultRadius());
			} else {
				voiceMap.put(player.getUniqueId(), -1);
			}
		}

	}

}
