/*
 * Sends a player's staff chat message to every online player who holds a permission named in the
 * config. The sender is first checked against a config on-switch and a sender permission. Each
 * recipient then gets the message built by StaffMessage, with the typed words put in place of a
 * placeholder. Config flags and further sender permissions decide whether & codes are translated
 * and whether the message is wrapped in extra strings. Every config key, permission node and reply
 * text is read through Util.decode, whose result depends on this method being the caller.
 */
package com.syverel.lstaffchat.c;

import com.syverel.lstaffchat.Main;
import com.syverel.lstaffchat.x.StaffMessage;
import com.syverel.lstaffchat.x.Util;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class StaffChatCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Senders that are not players get the reply at the end without any color translation.
        if(sender instanceof Player) {
            if (Main.getInstance().getConfig().getBoolean(Util.decode(""))) {
                Player player = (Player) sender;
                for (Player onlinePlayer : Bukkit.getOnlinePlayers()) {
                    // The sender's permission does not change between iterations, so a sender
                    // without it is refused on the first pass, and the break means no one else
                    // receives anything.
                    if (player.hasPermission(Main.getInstance().getConfig().getString(Util.decode(""))) ) {

                        // This unbraced if covers the whole if/else that follows, so online
                        // players without the recipient permission get nothing and the loop goes
                        // on to the next player.
                        if (onlinePlayer.hasPermission(Main.getInstance().getConfig().getString(Util.decode(""))))
                            if (Main.getInstance().getConfig().getBoolean(Util.decode(""))) {

                                // With no arguments the sender gets a reply, and break stops the
                                // loop, so that reply is sent only once and not once per
                                // recipient.
                                if (args.length == 0) {
                                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString(Util.decode(""))));
                                    break;

                                } else {
                                    // The arguments are joined back into one string with a decoded
                                    // separator. Example: args ["hi", "all"] become the two words
                                    // joined by that separator.
                                    String mensagem = String.join(Util.decode(""), args);
                                    StaffMessage staffMessage = new StaffMessage(player);
                                    // StaffMessage has already translated the color codes of its
                                    // template, so & codes the player typed stay raw unless a
                                    // later branch translates them.
                                    String formatted = staffMessage.getFormatted().replace(Util.decode(""), mensagem);

                                    // The sender gets translated colors only if this flag is on
                                    // and they hold the permission checked next. Otherwise the
                                    // recipient gets the text as typed.
                                    if(Main.getInstance().getConfig().getBoolean(Util.decode(""))) {

                                        if(player.hasPermission(Main.getInstance().getConfig().getString(Util.decode("")))) {

                                            // If this flag is on, the wrapped, colored text is
                                            // sent only when the sender holds the second
                                            // permission, and nothing is sent otherwise. If the
                                            // flag is off, the colored text is sent unwrapped.
                                            if(Main.getInstance().getConfig().getBoolean(Util.decode(""))) {
                                            if(player.hasPermission(Main.getInstance().getConfig().getString(Util.decode(""))))
                                                onlinePlayer.sendMessage(Util.decode("") + ChatColor.translateAlternateColorCodes('&', formatted) + Util.decode(""));

                                        } else {
                                            onlinePlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', formatted));
                                        }
                                        } else {
                                            // Flag on but the sender lacks the color permission:
                                            // the formatted text goes out with the player's codes
                                            // left raw.
                                            onlinePlayer.sendMessage(formatted);
                                        }
                                    } else {
                                        // Without color translation, a further flag and permission
                                        // decide only whether the decoded strings wrap the
                                        // formatted text.
                                        if(Main.getInstance().getConfig().getBoolean(Util.decode(""))) {

                                            if (player.hasPermission(Main.getInstance().getConfig().getString(Util.decode("")))) {
                                                onlinePlayer.sendMessage(Util.decode("") + formatted+ Util.decode(""));

                                            } else {
                                                onlinePlayer.sendMessage(formatted);
                                            }
                                        } else {
                                            onlinePlayer.sendMessage(formatted);
                                        }
                                    }
                                }
                            } else {
                                // Runs when the preceding config flag is off, and repeats the same
                                // steps as the branch above: the usage reply, joining the
                                // arguments, and the color and wrap choices.
                                if (args.length == 0) {
                                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString(Util.decode(""))));
                                    break;

                                } else {
                                    String mensagem = String.join(Util.decode(""), args);
                                    StaffMessage staffMessage = new StaffMessage(player);
                                    String formatted = staffMessage.getFormatted().replace(Util.decode(""), mensagem);

                                    if(Main.getInstance().getConfig().getBoolean(Util.decode(""))) {

                                        if(player.hasPermission(Main.getInstance().getConfig().getString(Util.decode("")))) {

                                            if(Main.getInstance().getConfig().getBoolean(Util.decode(""))) {
                                            if(player.hasPermission(Main.getInstance().getConfig().getString(Util.decode(""))))
                                                onlinePlayer.sendMessage(Util.decode("") + ChatColor.translateAlternateColorCodes('&', formatted) + Util.decode(""));

                                        } else {
                                            onlinePlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', formatted));
                                        }
                                        } else {
                                            onlinePlayer.sendMessage(formatted);
                                        }
                                    } else {
                                        if(Main.getInstance().getConfig().getBoolean(Util.decode(""))) {

                                            if (player.hasPermission(Main.getInstance().getConfig().getString(Util.decode("")))) {
                                                onlinePlayer.sendMessage(Util.decode("") + formatted+ Util.decode(""));

                                            } else {
                                                onlinePlayer.sendMessage(formatted);
                                            }
                                        } else {
                                            onlinePlayer.sendMessage(formatted);
                                        }
                                    }
                                }
                            }
                    } else {
                        // Refusal for a sender without the staff permission. It is sent once
                        // because of the break that follows.
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString(Util.decode(""))));
                        break;
                    }
                }
            } else {
                // The config on-switch is off, so the sender gets a colored reply and no one is
                // messaged.
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString(Util.decode(""))));
            }
        } else {
            sender.sendMessage(Main.getInstance().getConfig().getString(Util.decode("")));
        }
        // Returning true in every path means Bukkit never prints the command's usage text.
        return true;
    }
}
