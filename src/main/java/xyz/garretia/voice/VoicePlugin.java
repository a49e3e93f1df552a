package xyz.garretia.voice;

import java.io.File;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Builds and registers the shared components in dependency order, then the listeners and the
 * command.
 */
public class VoicePlugin extends JavaPlugin {

	@Override
	public void onEnable() {

		Voice api = Voice.getInstance();

		// CONSOLE LOGGER --------------------------------------------

		VoiceConsoleLogger logger = new VoiceConsoleLogger();
		// Registered first so the later steps can log.
		api.registerLogger(logger);

		// CONFIG ----------------------------------------------------

		File configDir = getDataFolder().getAbsoluteFile();

		// The folder must exist before the config copy and the store's first save write into it.
		if (!getDataFolder().exists()) {
			logger.log("&aPlugin directory does not exist... Creating!");
			getDataFolder().mkdirs();
			configDir = getDataFolder();
		}

		VoiceConfig config = new VoiceConfig(configDir, "config.yml");
		api.registerConfig(config);
		logger.log("&aRegistered config file.");

		// STORE -----------------------------------------------------

		VoiceFileStore store = new VoiceFileStore(configDir, "voice_data.dat");
		api.registerStore(store);
		logger.log("&aRegistered file store.");

		// A config or data file that failed to load disables the plug-in; onDisable then leaves the
		// data file as it is.
		if (!config.ready || !store.ready) {
			logger.log("&cCould not load config.yml or voice_data.dat... Disabling!");
			getServer().getPluginManager().disablePlugin(this);
			return;
		}

		// MESSAGE MANAGER -------------------------------------------

		VoiceMessageManager messageManager = new VoiceMessageManager(config);
		// Registered before the listeners and command, since they call get() on it without
		// checking that it is present.
		api.registerMessageManager(messageManager);

		// LISTENERS -------------------------------------------------

		getServer().getPluginManager().registerEvents(new VoiceChatListener(), this);
		getServer().getPluginManager().registerEvents(new VoiceChatListenerSpy(), this);
		getServer().getPluginManager().registerEvents(new VoiceLoginListener(), this);

		// REGISTER /VOICE COMMAND -----------------------------------

		getCommand("voice").setExecutor(new VoiceCommand());

		// END -------------------------------------------------------

		logger.log("&aLoad completed.");

	}

	@Override
	public void onDisable() {

		// Voice data and spy toggles are written to disk only here, so changes since startup are
		// lost if the server stops without disabling the plugin. A data file that failed to load is
		// not saved over.
		VoiceFileStore store = Voice.getInstance().getStore().get();
		if (store.ready && store.save()) {
			Voice.getInstance().getLogger().get().log("&aVoice files saved successfully, shutting down...");
		} else {
			Voice.getInstance().getLogger().get().log("&cVoice files were not saved, shutting down...");
		}

	}

}
