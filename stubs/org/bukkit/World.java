// Stand-in for the Bukkit server API: only what this plug-in calls, written for its tests and the console server.
package org.bukkit;

/**
 * A world; the server hands out one instance a world name, so the same world is the same object.
 */
public class World {
}
