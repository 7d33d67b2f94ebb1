// Stand-in for Vault's chat service: the player's chat prefix.
package net.milkbowl.vault.chat;

import org.bukkit.World;

public abstract class Chat {
    public abstract String getPlayerPrefix(World world, String player);
}
