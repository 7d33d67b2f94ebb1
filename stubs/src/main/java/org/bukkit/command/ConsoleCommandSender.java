// Stand-in for the Bukkit API's server console.
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
