// Stand-in for the Bukkit server API: only what this plug-in calls, written for its tests and the console server.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.event.Cancellable;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Hands each event to every registered handler for its type, in priority order, and disables
 * plug-ins.
 */
public class PluginManager {

	private record Handler(EventHandler annotation, Listener listener, Method method, JavaPlugin plugin) {}

	private final List<Handler> handlers = new ArrayList<>();

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			EventHandler annotation = method.getAnnotation(EventHandler.class);
			if (annotation != null && method.getParameterCount() == 1) handlers.add(new Handler(annotation, listener, method, plugin));
		}
		// A stable sort: handlers of one priority keep their registration order.
		handlers.sort(Comparator.comparing(handler -> handler.annotation().priority()));
	}

	public void callEvent(Object event) {
		for (Handler handler : handlers) {
			if (!handler.method().getParameterTypes()[0].isInstance(event)) continue;
			if (handler.annotation().ignoreCancelled() && event instanceof Cancellable cancellable && cancellable.isCancelled()) continue;
			try {
				handler.method().invoke(handler.listener(), event);
			} catch (IllegalAccessException | InvocationTargetException e) {
				throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName() + " to " + handler.method(), e);
			}
		}
	}

	/** Calls onDisable on an enabled plug-in and drops its handlers; its commands stop running. */
	public void disablePlugin(JavaPlugin plugin) {
		if (!plugin.isEnabled()) return;
		plugin.setEnabled(false);
		handlers.removeIf(handler -> handler.plugin() == plugin);
	}

}
