// Stand-in for the Bukkit API's plug-in base class: its plugin.yml, data folder, resources, config and commands.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
    private final Map<String, Object> description = new Yaml().load(resource("plugin.yml"));
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private FileConfiguration config;

    @SuppressWarnings("unchecked")
    public JavaPlugin() {
        ((Map<String, Object>) description.getOrDefault("commands", Map.of())).keySet()
                .forEach(name -> commands.put(name, new PluginCommand()));
    }

    private InputStream resource(String path) {
        return path.isEmpty() ? null : getClass().getClassLoader().getResourceAsStream(path);
    }

    public File getDataFolder() {
        return new File("plugins", (String) description.get("name"));
    }

    public void saveResource(String path, boolean replace) {
        InputStream in = resource(path);
        if (in == null) {
            throw new IllegalArgumentException("The plug-in has no resource '" + path + "'");
        }
        File file = new File(getDataFolder(), path);
        try (in) {
            // When the file exists and replace is false, this stub skips the copy silently, where
            // Bukkit's saveResource also logs a warning.
            if (replace || !file.exists()) {
                file.getParentFile().mkdirs();
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            Map<String, Object> values = new HashMap<>(new Yaml().<Map<String, Object>>load(resource("config.yml")));
            File file = new File(getDataFolder(), "config.yml");
            try {
                if (file.isFile()) {
                    values.putAll(new Yaml().<Map<String, Object>>load(Files.readString(file.toPath())));
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            config = new FileConfiguration(values);
        }
        return config;
    }

    /**
     * The name is matched exactly here, where Bukkit lowercases it first.
     */
    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    public void onEnable() {
    }

    public void onDisable() {
    }
}
