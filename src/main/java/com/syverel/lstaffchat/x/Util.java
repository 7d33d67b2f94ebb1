/*
 * Looks up a player's chat prefix through the Vault Chat service and turns failures into an empty
 * prefix. It also holds a string decoder with the same walk as StaffMessage.decode but different
 * XOR constants, so text meant for one of the two decoders will not come out the same from the
 * other.
 */
package com.syverel.lstaffchat.x;

import net.milkbowl.vault.chat.Chat;

import org.bukkit.Bukkit;
import org.bukkit.plugin.RegisteredServiceProvider;

public class Util {

    public static String getPrefix(String nickname)
    {
        String prefix = "";

        try {
            RegisteredServiceProvider<Chat> service = Bukkit.getServicesManager().getRegistration(Chat.class);

            // With no Chat service registered, or with a null provider, the empty prefix is
            // returned.
            if(service != null) {
                Chat chat = service.getProvider();

                if(chat != null) {
                    try {
                        // The prefix is looked up in the first loaded world. A server with no
                        // worlds, or a null prefix reaching replace, throws here and ends up as an
                        // empty prefix.
                        prefix = chat.getPlayerPrefix(Bukkit.getWorlds().get(0), nickname).replace(StaffMessage.decode(""), decode(""));
                    } catch (Exception e) {
                        prefix = "";
                    }
                }
            }

        } catch (Exception e) {
            // Errors from the service lookup are only printed, and the method still returns the
            // empty prefix.
            e.printStackTrace();
        }

        return prefix;
    }

    // XOR-decodes an embedded string, keyed on the calling class and method names
    public static String decode(String s)
    {
        // As in StaffMessage.decode, the key comes from the direct caller's class and method
        // names, so a call site cannot be moved without changing what it decodes to.
        StackTraceElement caller = new RuntimeException().getStackTrace()[1];
        String key = new StringBuffer(caller.getMethodName()).insert(0, caller.getClassName()).toString();
        int last = key.length() - 1;
        int xor = (2 ^ 5) << 3 ^ (2 ^ 5);
        int xor2 = 1 << 3 ^ 4;
        char[] out = new char[s.length()];
        int a = last;
        int k = s.length() - 1;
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
