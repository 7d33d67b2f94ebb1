// Stand-in for the Bukkit API's static entry point: answers from the stand-in server that runs.
package org.bukkit;

import java.util.Collection;
import java.util.List;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.ServicesManager;
import standin.StandInServer;

public final class Bukkit {
    public static StandInServer server;

    public static ConsoleCommandSender getConsoleSender() {
        return server.console;
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        return server.players.values();
    }

    public static ServicesManager getServicesManager() {
        return server.services;
    }

    public static List<World> getWorlds() {
        return server.worlds;
    }
}
