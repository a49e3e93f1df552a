// Stand-in for the game server: loads the plug-in that plugin.yml names and drives it from console lines.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Console lines: "join|move name world x y z", "op name", "as name text" (a player types text; a
 * leading / runs a command), "stop", and anything else is a command from the console.
 */
public class StandInServer implements Server {

	private final File folder;
	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Command> commands = new HashMap<>();
	private final Map<String, World> worlds = new HashMap<>();
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			out.println(message);
		}

		public boolean hasPermission(String permission) {
			return true;
		}
	};
	private JavaPlugin plugin;

	/** The plug-in's data folder is plugins/<name>/ under folder; every message is printed to out. */
	public StandInServer(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
	}

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(new File("."), new PrintStream(System.out, true, StandardCharsets.UTF_8));
		server.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
			try {
				server.run(line.trim());
			} catch (RuntimeException e) {
				server.out.println("Error: " + e);
			}
		}
		server.stop();
	}

	/** Reads plugin.yml, creates the class its main names and enables it. */
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		Map<String, Object> description;
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
		// Only each command's usage is read from plugin.yml; Bukkit also registers aliases and
		// checks a declared permission before running the executor, which this stub skips.
		declared.forEach((name, values) -> commands.put(name, new Command(String.valueOf(values.get("usage")))));
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.setDataFolder(new File(folder, "plugins" + File.separator + description.get("name")));
		Bukkit.setServer(this);
		plugin.setEnabled(true);
	}

	public void stop() {
		pluginManager.disablePlugin(plugin);
	}

	/** Runs one console line other than "stop". */
	public void run(String line) {
		String[] words = line.split("\\s+");
		switch (words[0]) {
			case "join" -> {
				Player player = new Player(words[1], location(words), out);
				players.put(words[1], player);
				pluginManager.callEvent(new PlayerJoinEvent(player));
			}
			case "move" -> player(words[1]).teleport(location(words));
			case "op" -> player(words[1]).setOp(true);
			case "as" -> {
				String text = line.split("\\s+", 3)[2];
				if (text.startsWith("/")) dispatch(player(words[1]), text.substring(1));
				else chat(player(words[1]), text);
			}
			default -> dispatch(console, line);
		}
	}

	private Location location(String[] words) {
		World world = worlds.computeIfAbsent(words[2], name -> new World());
		return new Location(world, Double.parseDouble(words[3]), Double.parseDouble(words[4]), Double.parseDouble(words[5]));
	}

	private Player player(String name) {
		Player player = players.get(name);
		if (player == null) throw new IllegalArgumentException("No player named " + name + " is online");
		return player;
	}

	private void dispatch(CommandSender sender, String commandLine) {
		String[] words = commandLine.split("\\s+");
		Command command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command");
		} else if (!plugin.isEnabled()) {
			sender.sendMessage("The plug-in of /" + words[0] + " is disabled");
		} else if (!command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
			sender.sendMessage(command.getUsage().replace("<command>", words[0]));
		}
	}

	private void chat(Player player, String message) {
		AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, message, new LinkedHashSet<>(players.values()));
		// Handlers run here on the calling thread; on a real server, chat from a player fires this
		// event off the main thread.
		pluginManager.callEvent(event);
		if (event.isCancelled()) return;
		String text = String.format(event.getFormat(), player.getDisplayName(), event.getMessage());
		for (Player recipient : event.getRecipients()) recipient.sendMessage(text);
		console.sendMessage(text);
	}

	@Override
	public CommandSender getConsoleSender() {
		return console;
	}

	@Override
	public Collection<? extends Player> getOnlinePlayers() {
		return players.values();
	}

	@Override
	public PluginManager getPluginManager() {
		return pluginManager;
	}

	@Override
	public Command getPluginCommand(String name) {
		return commands.get(name);
	}

}
