// Stand-in for the Bukkit server API: only what this plug-in calls, written for its tests and the console server.
package org.bukkit.event;

/** Handlers run in this order, LOWEST first and MONITOR last. */
public enum EventPriority {

	LOWEST,
	LOW,
	NORMAL,
	HIGH,
	HIGHEST,
	MONITOR;

}
