// Stand-in for the Bukkit API's world: the plug-in only hands one on to Vault.
package org.bukkit;

public class World {
}
