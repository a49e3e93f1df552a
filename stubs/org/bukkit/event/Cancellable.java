// Stand-in for the Bukkit server API: only what this plug-in calls, written for its tests and the console server.
package org.bukkit.event;

/** An event that a handler can cancel, such as a chat message from a muted player. */
public interface Cancellable {

	boolean isCancelled();

	void setCancelled(boolean cancelled);

}
