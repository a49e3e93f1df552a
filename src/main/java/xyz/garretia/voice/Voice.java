/*
 * Holds one shared instance, made when the class loads, that serves as a registry for the config,
 * data store, console logger and message manager. Each register method replaces the held object,
 * and each getter wraps it in an Optional that stays empty until its register method has run.
 */
package xyz.garretia.voice;

import java.util.Optional;

public class Voice {

	public static Voice instance;

	public static Voice getInstance() {
		return instance;
	}

	static {
		instance = new Voice();
	}

	private VoiceConfig config;
	private VoiceFileStore store;
	private VoiceConsoleLogger logger;
	private VoiceMessageManager messageManager;

	/**
	 * The constructor is private, so the static block is the only place an instance is made.
	 */
	private Voice() {}

	public void registerConfig(VoiceConfig voiceConfig) {
		this.config = voiceConfig;
	}

	public Optional<VoiceConfig> getConfig() {
		if (config == null) {
			return Optional.empty();
		} else {
			return Optional.of(config);
		}
	}

	public void registerStore(VoiceFileStore voiceFileStore) {
		this.store = voiceFileStore;
	}

	public Optional<VoiceFileStore> getStore() {
		if (store == null) {
			return Optional.empty();
		} else {
			return Optional.of(store);
		}
	}

	public void registerLogger(VoiceConsoleLogger voiceConsoleLogger) {
		this.logger = voiceConsoleLogger;
	}

	public Optional<VoiceConsoleLogger> getLogger() {
		if (logger == null) {
			return Optional.empty();
		} else {
			return Optional.of(logger);
		}
	}

	public void registerMessageManager(VoiceMessageManager voiceMessageManager) {
		this.messageManager = voiceMessageManager;
	}

	public Optional<VoiceMessageManager> getMessageManager() {
		if (messageManager == null) {
			return Optional.empty();
		} else {
			return Optional.of(messageManager);
		}
	}

}
