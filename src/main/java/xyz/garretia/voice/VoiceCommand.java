/*
 * Handles the voice command. A single reload argument reloads the config for permitted senders;
 * every other form acts on the calling player. Those forms change the player's radius in the
 * store's voice map or their membership in the spy set, where -1 means regular chat and a positive
 * value is a voice range in blocks. Results are reported through configured messages, and
 * returning false on unrecognised input lets the server show the command's usage.
 */
package xyz.garretia.voice;

import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class VoiceCommand implements CommandExecutor {

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

		VoiceMessageManager mm = Voice.getInstance().getMessageManager().get();

		if (args.length == 1) {
			if (args[0].equalsIgnoreCase("reload")) {

				if (sender.hasPermission("voice.reload")) {
					// Only FAILED counts as failure; CREATED and LOADED both report a successful
					// reload.
					if (Voice.getInstance().getConfig().get().reload() == VoiceConfigStatus.FAILED) {
						mm.createMessage(sender, "messages.config.reload_failed");
					} else {
						mm.createMessage(sender, "messages.config.reload");
					}
				} else {
					mm.createMessage(sender, "messages.config.permission");
				}

				return true;
			} else {
				// Every non-reload argument acts on the caller, so it is rejected before the
				// Player cast below.
				if (!(sender instanceof Player)) {
					mm.createMessage(sender, "messages.voice.only_players");
					return true;
				}
			}
		} else {
			if (!(sender instanceof Player)) {
				mm.createMessage(sender, "messages.voice.only_players");
				return true;
			}
		}

		Player player = (Player) sender;
		VoiceFileStore store = Voice.getInstance().getStore().get();
		VoiceConfig config = Voice.getInstance().getConfig().get();

		Map<UUID, Integer> voiceMap = store.getVoiceMap();
		Set<UUID> spies = store.getSpies();

		if (args.length == 0) {
			// TOGGLE MODE

			if (voiceMap.get(player.getUniqueId()) == -1) {

				// Toggling from -1 sets the default radius; any other value, a custom radius
				// included, switches back to -1.
				voiceMap.put(player.getUniqueId(), config.getDefaultRadius());

				// The radius fills the message's %SPECIAL% marker.
				mm.createMessage(sender, "messages.voice.voice_mode", String.valueOf(config.getDefaultRadius()));

			} else {

				voiceMap.put(player.getUniqueId(), -1);
				mm.createMessage(sender, "messages.voice.regular_mode");

			}

			return true;

		} else if (args.length == 1) {

			if (args[0].equalsIgnoreCase("on")) {
				// TURN VOICE CHAT ON
				voiceMap.put(player.getUniqueId(), config.getDefaultRadius());

				mm.createMessage(sender, "messages.voice.voice_mode", String.valueOf(config.getDefaultRadius()));
				return true;
			}

			if (args[0].equalsIgnoreCase("off")) {
				// TURN VOICE CHAT OFF
				voiceMap.put(player.getUniqueId(), -1);
				mm.createMessage(sender, "messages.voice.regular_mode");
				return true;
			}

			if (args[0].equalsIgnoreCase("spy")) {
				if (player.hasPermission("voice.spy")) {
					if (spies.contains(player.getUniqueId())) {
						spies.remove(player.getUniqueId());
						mm.createMessage(sender, "messages.spy.disabled");
					} else {
						spies.add(player.getUniqueId());
						mm.createMessage(sender, "messages.spy.enabled");
					}
				} else {
					mm.createMessage(sender, "messages.spy.permission");
				}
				return true;
			}

			// CHECK - IS IT A NUMBER AND CAN THEY DO IT?

			try {

				// Non-numeric input throws here and falls through to the usage return; e.g. "abc"
				// returns false.
				int radius = Integer.parseInt(args[0]);

				if (player.hasPermission("voice.setradius")) {

					// Accepted radii run from 1 to max_radius inclusive; with a max of 50, "50" is
					// set while "0" or "51" are refused.
					if (radius <= config.getMaxRadius() && radius > 0) {
						voiceMap.put(player.getUniqueId(), radius);

						mm.createMessage(sender, "messages.voice.voice_mode", String.valueOf(radius));

					} else {

						mm.createMessage(sender, "messages.voice.radius_not_allowed", String.valueOf(config.getMaxRadius()));
					}

				} else {

					mm.createMessage(sender, "messages.voice.custom_radius_permission");
				}

				return true;

			} catch (NumberFormatException e) {
				// SHOW USAGE
			}

		} else {
			// SHOW USAGE
		}

		return false;

	}

}
