/*
 * Keeps each player's chat radius and the set of players in spy mode, keyed by UUID, and stores
 * both in one file with Java serialization. The constructor starts with empty collections, writes
 * them out if the file is missing, then reads the file back; ready records whether that read
 * succeeded. The getters return the live collections, so callers change them in place, and nothing
 * reaches disk until save.
 */
package xyz.garretia.voice;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class VoiceFileStore {

	private Map<UUID, Integer> voiceMap;
	private Set<UUID> spies;

	private File configPath;
	private String fileName;
	protected boolean ready;

	public VoiceFileStore(File configPath, String fileName) {

		this.configPath = configPath;
		this.fileName = fileName;

		voiceMap = new HashMap<UUID, Integer>();
		spies = new HashSet<UUID>();

		ready = startupFile();

	}

	public Map<UUID, Integer> getVoiceMap() {
		return voiceMap;
	}

	public Set<UUID> getSpies() {
		return spies;
	}

	protected File getFile() {
		return new File(configPath, fileName);
	}

	public boolean save() {

		return saveFile(getFile());

	}

	public boolean reload() {

		return startupFile();

	}

	protected boolean startupFile() {

		File file = new File(configPath, fileName);

		// A new file gets the current collections, empty at construction, so the load that follows
		// has something to read; a failed write shows up as a failed load.
		if (!file.exists()) saveFile(file);

		return loadFile(file);

	}

	@SuppressWarnings("unchecked")
	protected boolean loadFile(File file) {

		// Both streams are closed on every path, a failed read included.
		try (FileInputStream fileInputStream = new FileInputStream(file);
				ObjectInputStream in = new ObjectInputStream(fileInputStream)) {

			// Objects are read in the order saveFile writes them, map then set, and the fields are
			// replaced only after both reads succeed.
			Map<UUID, Integer> voiceMap = (Map<UUID, Integer>) in.readObject();
			Set<UUID> spies = (Set<UUID>) in.readObject();

			this.voiceMap = voiceMap;
			this.spies = spies;

		} catch (IOException | ClassNotFoundException e) {

			return false;

		}

		return true;

	}

	protected boolean saveFile(File file) {

		// Both streams are closed on every path, a failed write included.
		try (FileOutputStream fileOutputStream = new FileOutputStream(file);
				ObjectOutputStream out = new ObjectOutputStream(fileOutputStream)) {

			out.writeObject(voiceMap);
			out.writeObject(spies);

		} catch (IOException e) {

			return false;

		}

		return true;

	}

}
