/*
 * Builds the header of one staff chat line for a player from a config template, filling in the
 * player's name and, when the plugin's usePrefix flag is set, their chat prefix. Color codes in
 * the template are translated at construction, before StaffChatCommand inserts the typed message.
 * It also holds the string decoder that Main and Util call.
 */
package com.syverel.lstaffchat.x;

import com.syverel.lstaffchat.Main;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class StaffMessage {

    public String formatted;
    public String playerName;
    public String prefix;
    public StaffMessage(Player player)
    {
        playerName = player.getName();

        // The prefix placeholder is replaced before the name. If a prefix happens to contain the
        // name placeholder text, that text is filled in too.
        if(Main.getInstance().usePrefix) {

        prefix = Util.getPrefix(player.getName());

        formatted = ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString(Util.decode(""))
                .replace(Util.decode(""), prefix).replace(Util.decode(""), playerName));

        } else {
            prefix = Util.decode("");
            formatted = ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString(Util.decode(""))
                    .replace(Util.decode(""), playerName));
        }
    }

    public String getFormatted() {
        return formatted;
    }

    // XOR-decodes an embedded string, keyed on the calling class and method names
    public static String decode(String s)
    {
        // Frame 1 is the direct caller, so the key is that caller's class name followed by its
        // method name. The same input decodes differently in another method or class, or when
        // called through a helper.
        StackTraceElement caller = new RuntimeException().getStackTrace()[1];
        String key = new StringBuffer(caller.getMethodName()).insert(0, caller.getClassName()).toString();
        int last = key.length() - 1;
        int xor = 4 << 4 ^ 2 << 1;
        int xor2 = (2 ^ 5) << 4 ^ 5 << 1;
        char[] out = new char[s.length()];
        int a = last;
        int k = s.length() - 1;
        // The string is walked from its end, two characters at a time, and both characters of a
        // pair share one key character. Example: a 5-char input with a 3-char key uses key[2] for
        // indexes 4 and 3, key[1] for 2 and 1, and key[0] for 0. The key index wraps to its end
        // once it goes below zero.
        while (k >= 0)
        {
            out[k] = (char) (xor2 ^ (s.charAt(k) ^ key.charAt(a)));
            if (--k < 0) break;
            out[k] = (char) (xor ^ (s.charAt(k) ^ key.charAt(a)));
            k--;
            a--;
            if (a < 0) a = last;
        }

        return new String(out);
    }
}
