/*
 * Loads a YAML config file from a given directory, copying a bundled resource of the same name
 * there when the file is absent. Chat formats, radii and join options are cached in fields after
 * each successful load. The constructor runs the same startup as reload and sets ready to whether
 * it returned anything but FAILED. getMessage and the typed getters read the loaded configuration
 * directly, while a failed load leaves both that configuration and the cached fields as they were.
 */
package xyz.garretia.voice;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.configuration.Configuration;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;

public class VoiceConfig {

	private boolean setVoiceChatFormat;
	private boolean setRegularChatFormat;
	private String voiceChatFormat;
	private String regularChatFormat;
	private int defaultRadius;
	private int maxRadius;
	private boolean defaultToVoiceMode;
	private boolean forceDefaultModeOnJoin;

	private Configuration config;
	private File configPath;
	private String fileName;
	protected boolean ready;

	public VoiceConfig(File configPath, String fileName) {

		this.configPath = configPath;
		this.fileName = fileName;

		// Only the first load sets ready; a later reload does not update it.
		ready = startupConfig() != VoiceConfigStatus.FAILED;

	}

	protected File getFile() {
		return new File(configPath, fileName);
	}

	protected VoiceConfigStatus startupConfig() {

		try {

			boolean createdNew = false;

			File file = new File(configPath, fileName);
			// Only a missing file is replaced, so edits to an existing file survive restarts and
			// reloads.
			if (!file.exists()) {
				saveDefaultConfig();
				createdNew = true;
			}

			VoiceConfigStatus loadStatus = loadConfig();

			// Returning before setMemberAttributes keeps the previously cached values in use.
			if (loadStatus == VoiceConfigStatus.FAILED) return VoiceConfigStatus.FAILED;

			setMemberAttributes();

			// CREATED tells callers the default file was just written; a copy that throws
			// IOException reports FAILED instead.
			return createdNew ? VoiceConfigStatus.CREATED : VoiceConfigStatus.LOADED;

		} catch (IOException e) {

			return VoiceConfigStatus.FAILED;

		}

	}

	protected void saveDefaultConfig() throws IOException {

		// The bundled resource is looked up by the same name as the target file, and Files.copy
		// throws rather than overwrite an existing target.
		try (InputStream inputStream = getClass().getClassLoader().getResourceAsStream(fileName)) {
			Files.copy(inputStream, new File(configPath, fileName).toPath());
		}

	}

	private void setMemberAttributes() {

		// Each value falls back to its default when the key is absent; e.g. no max_radius key
		// gives 50.
		setVoiceChatFormat = getBoolean("set_voice_chat_format", true);
		setRegularChatFormat = getBoolean("set_regular_chat_format", true);
		voiceChatFormat = getString("voice_chat_format", "&3[&bL&3] &f%DISPLAYNAME%&f: ");
		regularChatFormat = getString("regular_chat_format", "&5[&dG&5] &f%DISPLAYNAME%&f: ");
		defaultRadius = getInt("default_radius", 10);
		maxRadius = getInt("max_radius", 50);
		defaultToVoiceMode = getBoolean("default_to_voice_mode", true);
		forceDefaultModeOnJoin = getBoolean("force_default_mode_on_join", false);

	}

	public VoiceConfigStatus reload() {

		return startupConfig();

	}

	public boolean isSetVoiceChatFormat() {
		return setVoiceChatFormat;
	}

	public boolean isSetRegularChatFormat() {
		return setRegularChatFormat;
	}

	public boolean isDefaultToVoiceMode() {
		return defaultToVoiceMode;
	}

	public boolean isForceDefaultModeOnJoin() {
		return forceDefaultModeOnJoin;
	}

	public String getVoiceChatFormat() {
		return voiceChatFormat;
	}

	public String getRegularChatFormat() {
		return regularChatFormat;
	}

	public int getDefaultRadius() {
		return defaultRadius;
	}

	public int getMaxRadius() {
		return maxRadius;
	}

	public Configuration getConfig() {
		return config;
	}

	protected VoiceConfigStatus loadConfig() {
		// A file that can't be read or parsed leaves the loaded configuration as it was and
		// reports FAILED.
		YamlConfiguration loaded = new YamlConfiguration();
		try {
			loaded.load(getFile());
		} catch (IOException | InvalidConfigurationException e) {
			return VoiceConfigStatus.FAILED;
		}
		config = loaded;
		return VoiceConfigStatus.LOADED;
	}

	protected String getString(String configNode, String defaultValue) {
		return config.getString(configNode, defaultValue);
	}

	protected boolean getBoolean(String configNode, boolean defaultValue) {
		return config.getBoolean(configNode, defaultValue);
	}

	protected int getInt(String configNode, int defaultValue) {
		return config.getInt(configNode, defaultValue);
	}

	protected List<String> getStringList(String configNode) {
		return config.getStringList(configNode);
	}

	public String getMessage(String path) {
		// A missing path yields a visible placeholder instead of null, so callers can replace text
		// in or append to the result.
		return config.getString(path, "[MESSAGE NOT FOUND]");
	}

}
