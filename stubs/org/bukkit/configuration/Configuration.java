// Stand-in for the Bukkit server API: only what this plug-in calls, written for its tests and the console server.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Settings read from nested maps; a dotted path such as "messages.voice.voice_mode" reaches into
 * nested sections, and a missing key or one of another type gives the caller's default.
 */
public class Configuration {

	protected Map<?, ?> root;

	public Configuration(Map<?, ?> root) {
		this.root = root;
	}

	private Object get(String path) {
		Object value = root;
		for (String key : path.split("\\.")) {
			if (!(value instanceof Map<?, ?> section)) return null;
			value = section.get(key);
		}
		return value;
	}

	public String getString(String path, String defaultValue) {
		Object value = get(path);
		return value == null || value instanceof Map || value instanceof List ? defaultValue : value.toString();
	}

	public boolean getBoolean(String path, boolean defaultValue) {
		return get(path) instanceof Boolean value ? value : defaultValue;
	}

	public int getInt(String path, int defaultValue) {
		return get(path) instanceof Number value ? value.intValue() : defaultValue;
	}

	/** The list's items as text; empty when the path holds no list. */
	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		if (get(path) instanceof List<?> values) {
			for (Object value : values) list.add(String.valueOf(value));
		}
		return list;
	}

}
