// Stand-in for the Bukkit server API: only what this plug-in calls, written for its tests and the console server.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.configuration.Configuration;
import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends Configuration {

	/** Empty until load succeeds. */
	public YamlConfiguration() {
		super(Map.of());
	}

	/** An empty file loads as an empty configuration; on an exception the content is unchanged. */
	public void load(File file) throws IOException, InvalidConfigurationException {
		try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
			Object loaded = new Yaml().load(reader);
			if (loaded != null && !(loaded instanceof Map)) throw new InvalidConfigurationException("Top level is not a section: " + file, null);
			root = loaded == null ? Map.of() : (Map<?, ?>) loaded;
		} catch (YAMLException e) {
			throw new InvalidConfigurationException("Invalid YAML in " + file, e);
		}
	}

}
