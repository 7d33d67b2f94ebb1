// Stand-in for the Minecraft server, which is not rebuilt here: it loads the plug-in as a server does,
// then runs each command typed on standard input as a player or the console.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.milkbowl.vault.chat.Chat;
import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {
    public final ConsoleCommandSender console;
    public final Map<String, Player> players = new LinkedHashMap<>();
    public ServicesManager services = new ServicesManager();
    public final List<World> worlds = new ArrayList<>(List.of(new World()));
    private JavaPlugin plugin;

    // Each argument is an online player: NAME, NAME:op, NAME:op:PREFIX or NAME::PREFIX.
    public StandInServer(PrintStream out, String... players) {
        console = message -> out.println("[console] " + message);
        Map<String, String> prefixes = new HashMap<>();
        for (String player : players) {
            String[] parts = player.split(":", 3);
            this.players.put(parts[0], new Player(parts[0], parts.length > 1 && parts[1].equals("op"), out));
            prefixes.put(parts[0], parts.length > 2 ? parts[2] : "");
        }
        services.register(Chat.class, new Chat() {
            public String getPlayerPrefix(World world, String player) {
                return prefixes.getOrDefault(player, "");
            }
        });
        Bukkit.server = this;
    }

    public void enable() throws ReflectiveOperationException {
        Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.getDataFolder().mkdirs();
        // Only onEnable runs here, where a Bukkit server first calls the plug-in's onLoad.
        plugin.onEnable();
    }

    // A line is NAME /TEXT; TEXT's first word is the command's label, the others its arguments.
    public void dispatch(String line) {
        int slash = line.indexOf(" /");
        String name = slash < 0 ? line : line.substring(0, slash);
        CommandSender sender = name.equals("console") ? console : players.get(name);
        if (slash < 0 || sender == null) {
            console.sendMessage("Unknown sender: " + name);
            return;
        }
        String[] words = line.substring(slash + 2).split(" ", -1);
        PluginCommand command = plugin.getCommand(words[0]);
        if (command == null) {
            // This stub reports an unknown command on the console, where a Bukkit server answers
            // the sender.
            console.sendMessage("Unknown command: /" + words[0]);
            return;
        }
        // The result is dropped, and the stub's execute sends nothing on false, unlike Bukkit,
        // which sends the sender the usage text from plugin.yml.
        command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public void disable() {
        plugin.onDisable();
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(System.out, args);
        server.enable();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            server.dispatch(line);
        }
        server.disable();
    }
}
