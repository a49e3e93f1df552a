/*
 * Tests the plug-in end to end: each test builds a StandInServer over a fresh temporary folder,
 * sends every message it prints into one shared buffer, and drives it with console lines through
 * run. configure edits config.yml on disk, either before start or before a "voice reload" line,
 * and restarts reuse the same folder, so files written by one run are read by the next. Assertions
 * compare the printed lines, and they read the plug-in's live state through Voice.getInstance().
 * start must come before run, mode or uuid, because those need a running server and online
 * players.
 */
package xyz.garretia.voice;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/**
 * Each test enables the plug-in from plugin.yml in the stand-in server and drives it with console
 * lines, as a user would.
 */
class VoicePluginTest {

	private static final String USAGE = "/voice [on|off|spy|reload|<radius>]";

	@TempDir
	File folder;

	/**
	 * Shared by every server a test starts; run resets it, so each result holds only the lines of
	 * that call.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private StandInServer server;

	private File data(String name) {
		return new File(folder, "plugins/Voice/" + name);
	}

	private String bundledConfig() throws Exception {
		return new String(getClass().getResourceAsStream("/config.yml").readAllBytes(), UTF_8);
	}

	/** Sets "key: value" lines in config.yml, the bundled one while the plug-in has not copied it yet. */
	private void configure(String... settings) throws Exception {
		File file = data("config.yml");
		// Before the first start no copy exists, so the bundled text is edited and written in its
		// place; the first test checks that the plug-in keeps such a file.
		String text = file.exists() ? Files.readString(file.toPath()) : bundledConfig();
		// Replaces the first line that starts with the key and a colon; "default_radius: 7" builds
		// "(?m)^default_radius:.*$" and swaps that whole line. A key absent from the text leaves
		// it unchanged.
		for (String setting : settings) text = text.replaceFirst("(?m)^" + setting.split(":")[0] + ":.*$", setting);
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), text);
	}

	private void start(String... settings) throws Exception {
		if (settings.length > 0) configure(settings);
		// A new server on each start, with the same folder and buffer, is what lets restart tests
		// see saved files.
		server = new StandInServer(folder, new PrintStream(out, true, UTF_8));
		server.start();
	}

	/** Runs console lines and returns what they printed, a line each. */
	private List<String> run(String... lines) {
		out.reset();
		for (String line : lines) server.run(line);
		return out.toString(UTF_8).lines().toList();
	}

	private UUID uuid(String name) {
		// Throws NoSuchElementException when no online player has that name.
		return Bukkit.getOnlinePlayers().stream().filter(p -> p.getName().equals(name)).findFirst().map(Player::getUniqueId).get();
	}

	/**
	 * From the assertions: -1 after /voice off, the radius after /voice on, and 10 for a default
	 * join.
	 */
	private Integer mode(String name) {
		return Voice.getInstance().getStore().get().getVoiceMap().get(uuid(name));
	}

	@Test
	void enableCopiesConfigCreatesStoreAndKeepsEditsOnNextEnable() throws Exception {
		start();
		assertEquals(bundledConfig(), Files.readString(data("config.yml").toPath()));
		Voice voice = Voice.getInstance();
		assertEquals(data("config.yml").getAbsoluteFile(), voice.getConfig().get().getFile().getAbsoluteFile());
		assertEquals(data("voice_data.dat").getAbsoluteFile(), voice.getStore().get().getFile().getAbsoluteFile());
		assertTrue(data("voice_data.dat").isFile());
		assertTrue(voice.getLogger().isPresent() && voice.getMessageManager().isPresent());

		server.stop();
		// Edited after the stop, so the next start must keep this file rather than copy the
		// bundled one again; the radius 7 in the reply proves it is read.
		configure("default_radius: 7");
		start();
		assertTrue(Files.readString(data("config.yml").toPath()).contains("default_radius: 7"));
		assertEquals(List.of("[Ann] §8[§7Voice§8] §aVoice chat on, radius 7 blocks."), run("join Ann world 0 64 0", "as Ann /voice on"));
	}

	@Test
	void joinGivesDefaultModeKeepsSavedModeUnlessForced() throws Exception {
		start();
		run("join Ann world 0 64 0");
		assertEquals(10, mode("Ann"));
		// Joining again after /voice off keeps the saved -1.
		run("as Ann /voice off", "join Ann world 0 64 0");
		assertEquals(-1, mode("Ann"));

		// After the reload, Bob is new and gets -1 because default_to_voice_mode is false; Ann
		// keeps 10 until she joins again, when the forced default replaces it.
		configure("default_to_voice_mode: false", "force_default_mode_on_join: true");
		run("voice reload", "join Bob world 0 64 0", "as Ann /voice on");
		assertEquals(-1, mode("Bob"));
		assertEquals(10, mode("Ann"));
		run("join Ann world 0 64 0");
		assertEquals(-1, mode("Ann"));
	}

	@Test
	void regularChatReachesEveryPlayerInRegularFormat() throws Exception {
		start();
		// Bob is in another world 500 blocks away and still receives regular chat.
		List<String> lines = run("join Ann world 0 64 0", "join Bob nether 500 64 0", "as Ann /voice off", "as Ann hi");
		assertTrue(lines.containsAll(List.of("[Ann] §5[§dG§5] §fAnn§f: hi", "[Bob] §5[§dG§5] §fAnn§f: hi")));
	}

	@Test
	void chatFormatSwitchedOffKeepsServerFormatOnceAndStillCutsRange() throws Exception {
		start("set_regular_chat_format: false", "set_voice_chat_format: false");
		run("join Ann world 0 64 0", "join Bob world 5 64 0", "join Cy world 100 64 0", "op Cy", "as Cy /voice spy");
		// subList(1, 5) drops the reply to /voice off. Cy, a spy 100 blocks away, gets the "[Spy]"
		// copy ahead of the normal lines, which keep the server's "<name> message" format.
		assertEquals(List.of("[Ann] <Ann> hi", "[Bob] <Ann> hi", "[Cy] <Ann> hi", "<Ann> hi"), run("as Ann /voice off", "as Ann hi").subList(1, 5));
		assertEquals(List.of("[Cy] §7[Spy] <Ann> yo", "[Ann] <Ann> yo", "[Bob] <Ann> yo", "<Ann> yo"), run("as Ann /voice on", "as Ann yo").subList(1, 5));
	}

	@Test
	void voiceChatReachesOnlyPlayersInRadiusAndWorld() throws Exception {
		start();
		// Distances from Ann: Bob sqrt(36 + 64) = 10, exactly the default radius, so he hears; Cy
		// is at 11 and does not; Dee is at 0 but in another world, so she does not hear either.
		List<String> lines = run("join Ann world 0 64 0", "join Bob world 6 64 8", "join Cy world 11 64 0", "join Dee nether 0 64 0", "as Ann hello");
		assertEquals(List.of("[Ann] §3[§bL§3] §fAnn§f: hello", "[Bob] §3[§bL§3] §fAnn§f: hello", "§3[§bL§3] §fAnn§f: hello"), lines);
		// After the moves, Cy is at exactly 10 and hears, while Bob at sqrt(101) ≈ 10.05 is just
		// out of range.
		assertEquals(List.of("[Ann] §3[§bL§3] §fAnn§f: hey", "[Cy] §3[§bL§3] §fAnn§f: hey", "§3[§bL§3] §fAnn§f: hey"), run("move Cy world 10 64 0", "move Bob world 10 64 1", "as Ann hey"));
	}

	@Test
	void spiesOutOfRangeGetOneCopyOfVoiceChatOnly() throws Exception {
		start();
		run("join Ann world 0 64 0", "join Bob world 5 64 0", "join Cy world 100 64 0", "join Dee world 200 64 0");
		run("op Bob", "op Cy", "as Bob /voice spy", "as Cy /voice spy");
		// Dee joins the spy set directly, without the operator flag; the expected lines give her
		// no copy, and Bob, a spy within range, gets only the normal one.
		Voice.getInstance().getStore().get().getSpies().add(uuid("Dee"));
		assertEquals(List.of("[Cy] §7[Spy] §3[§bL§3] §fAnn§f: hello", "[Ann] §3[§bL§3] §fAnn§f: hello", "[Bob] §3[§bL§3] §fAnn§f: hello", "§3[§bL§3] §fAnn§f: hello"), run("as Ann hello"));
		// Regular chat produces no spy copies.
		assertFalse(run("as Ann /voice off", "as Ann hi").stream().anyMatch(line -> line.contains("[Spy]")));
	}

	@Test
	void voiceTogglesAndOnOffSetTheMode() throws Exception {
		start();
		run("join Ann world 0 64 0", "op Ann", "as Ann /voice 20");
		// Toggling back to voice gives radius 10, not the 20 chosen before, so the mode returns to
		// the default radius.
		assertEquals(List.of("[Ann] §8[§7Voice§8] §aRegular chat on.", "[Ann] §8[§7Voice§8] §aVoice chat on, radius 10 blocks."), run("as Ann /voice", "as Ann /voice"));
		assertEquals(10, mode("Ann"));
		run("as Ann /voice off");
		assertEquals(-1, mode("Ann"));
		run("as Ann /voice on");
		assertEquals(10, mode("Ann"));
	}

	@Test
	void radiusIsAcceptedFromOneToMaxWithPermission() throws Exception {
		start();
		run("join Ann world 0 64 0", "join Bob world 0 64 0", "op Ann");
		assertEquals(List.of("[Ann] §8[§7Voice§8] §aVoice chat on, radius 1 blocks."), run("as Ann /voice 1"));
		run("as Ann /voice 50");
		assertEquals(50, mode("Ann"));
		// 0 and 51 fall outside 1 to 50 and leave the mode at 50.
		assertEquals(List.of("[Ann] §8[§7Voice§8] §cThe radius must be from 1 to 50.", "[Ann] §8[§7Voice§8] §cThe radius must be from 1 to 50."), run("as Ann /voice 0", "as Ann /voice 51"));
		assertEquals(50, mode("Ann"));
		assertEquals(List.of("[Bob] §8[§7Voice§8] §cYou may not choose your radius."), run("as Bob /voice 5"));
		assertEquals(10, mode("Bob"));
		// A non-number and two arguments both fall back to the usage line.
		assertEquals(List.of("[Ann] " + USAGE, "[Ann] " + USAGE), run("as Ann /voice abc", "as Ann /voice 1 2"));
	}

	@Test
	void spyTogglesOnlyWithPermission() throws Exception {
		start();
		run("join Bob world 0 64 0", "join Cy world 0 64 0", "op Cy");
		assertEquals(List.of("[Cy] §8[§7Voice§8] §aSpying on voice chat."), run("as Cy /voice spy"));
		assertTrue(Voice.getInstance().getStore().get().getSpies().contains(uuid("Cy")));
		assertEquals(List.of("[Cy] §8[§7Voice§8] §aNo longer spying on voice chat."), run("as Cy /voice spy"));
		assertFalse(Voice.getInstance().getStore().get().getSpies().contains(uuid("Cy")));
		assertEquals(List.of("[Bob] §8[§7Voice§8] §cYou may not spy on voice chat."), run("as Bob /voice spy"));
		assertFalse(Voice.getInstance().getStore().get().getSpies().contains(uuid("Bob")));
	}

	@Test
	void reloadFromConsoleAppliesEditsAndNeedsPermission() throws Exception {
		start();
		run("join Ann world 0 64 0", "join Bob world 6 64 0");
		// Bob stands 6 blocks away, so with radius 5 only Ann and the console see her message; the
		// reply shows "&e" rendered as "§e" and %NAME% replaced by the player's name.
		configure("default_radius: 5", "voice_chat_format: '&e%NAME% says: '");
		assertEquals(List.of("§8[§7Voice§8] §aConfig reloaded."), run("voice reload"));
		assertEquals(List.of("[Ann] §8[§7Voice§8] §aVoice chat on, radius 5 blocks.", "[Ann] §eAnn says: hi", "§eAnn says: hi"), run("as Ann /voice on", "as Ann hi"));
		configure("default_radius: 8");
		assertEquals(List.of("[Bob] §8[§7Voice§8] §cYou may not reload the config."), run("as Bob /voice reload"));
		// The refused reload leaves the radius at 5 even though the file now says 8.
		assertEquals(5, Voice.getInstance().getConfig().get().getDefaultRadius());
	}

	@Test
	void consoleGetsOnlyPlayersForPlayerSubcommands() throws Exception {
		start();
		assertEquals(List.of("§8[§7Voice§8] §cOnly players can use this command.", "§8[§7Voice§8] §cOnly players can use this command."), run("voice on", "voice"));
	}

	@Test
	void restartRestoresModesAndSpies() throws Exception {
		start();
		run("join Ann world 0 64 0", "join Cy world 0 64 0", "op Ann", "op Cy", "as Ann /voice 20", "as Cy /voice off", "as Cy /voice spy");
		// Cleared so that only the shutdown line is compared.
		out.reset();
		server.stop();
		assertEquals("§8[§7Voice§8] §f§aVoice files saved successfully, shutting down...", out.toString(UTF_8).trim());

		start();
		run("join Ann world 0 64 0", "join Cy world 0 64 0");
		assertEquals(20, mode("Ann"));
		assertEquals(-1, mode("Cy"));
		assertTrue(Voice.getInstance().getStore().get().getSpies().contains(uuid("Cy")));
	}

	@Test
	void unreadableFilesDisableThePluginAndAreKept() throws Exception {
		data("").mkdirs();
		// Both files are invalid before the first start; the expected lines show the command
		// reported as disabled and chat left in the server's default format.
		Files.writeString(data("config.yml").toPath(), "max_radius: [");
		Files.writeString(data("voice_data.dat").toPath(), "not serialized");
		start();
		assertEquals(List.of("[Ann] The plug-in of /voice is disabled", "[Ann] <Ann> hi", "<Ann> hi"), run("join Ann world 0 64 0", "as Ann /voice 50", "as Ann hi"));
		server.stop();
		// Disabling must not overwrite the unreadable data file.
		assertEquals("not serialized", Files.readString(data("voice_data.dat").toPath()));
	}

}
