/*
 * Starts the staff chat plugin. onEnable stores the running instance in a static field, so other
 * classes reach the config through getInstance. It then copies the bundled config into the data
 * folder when no file is there yet, caches one config flag in usePrefix, and registers
 * StaffChatCommand as the command's executor. Both lifecycle hooks print a short banner through
 * log.
 */
package com.syverel.lstaffchat;

import com.syverel.lstaffchat.c.StaffChatCommand;
import com.syverel.lstaffchat.x.StaffMessage;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;

public final class Main extends JavaPlugin {

    /**
     * Assigned only in onEnable, so StaffMessage sees the flag as it stood when the plugin was
     * enabled.
     */
    public boolean usePrefix = false;

    public static Main instance;
    public void onEnable() {
        instance = this;

        File configuration = new File(getDataFolder(), StaffMessage.decode(""));

        // saveResource with replace false keeps any file an admin has already edited.
        if(!configuration.exists()) {
            saveResource(StaffMessage.decode(""), false);
        }

        usePrefix = getConfig().getBoolean(StaffMessage.decode(""));

        getCommand(StaffMessage.decode("")).setExecutor(new StaffChatCommand());

        Bukkit.getConsoleSender().sendMessage("");
        log(StaffMessage.decode(""));
        log(StaffMessage.decode(""));
        log(StaffMessage.decode(""));
        Bukkit.getConsoleSender().sendMessage("");
    }

    public void onDisable() {
        Bukkit.getConsoleSender().sendMessage("");
        log(StaffMessage.decode(""));
        log(StaffMessage.decode(""));
        log(StaffMessage.decode(""));
        Bukkit.getConsoleSender().sendMessage("");
    }

    /**
     * The decoded text is joined in front of message before the & color codes are translated, so
     * codes in either part become colors.
     */
    public void log(String message) {
        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', StaffMessage.decode("") + message));
    }

    public static Main getInstance() {
        return instance;
    }
}
