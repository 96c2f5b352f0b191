// Stand-in for the Bukkit 1.5 API (not the real server): registers listeners and calls events on them.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private static final class Handler {
        final Listener listener;
        final Method method;
        final JavaPlugin plugin;

        Handler(Listener listener, Method method, JavaPlugin plugin) {
            this.listener = listener;
            this.method = method;
            this.plugin = plugin;
        }

        int priority() {
            return method.getAnnotation(EventHandler.class).priority().ordinal();
        }

        boolean skips(Event event) {
            return method.getAnnotation(EventHandler.class).ignoreCancelled() && event instanceof Cancellable
                    && ((Cancellable) event).isCancelled();
        }
    }

    private final List<Handler> handlers = new ArrayList<Handler>();

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        // Public methods only; Bukkit also takes the listener class's non-public handlers.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                    && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                handlers.add(new Handler(listener, method, plugin));
            }
        }
        // stable: handlers of one priority keep the order they were registered in
        handlers.sort(Comparator.comparingInt(Handler::priority));
    }

    /**
     * Runs every handler that accepts the event, LOWEST first, but for those that ignore it once cancelled; a handler
     * that fails is reported on the console, as the server does.
     */
    public void callEvent(Event event) {
        for (Handler h : handlers) {
            if (h.method.getParameterTypes()[0].isInstance(event) && !h.skips(event)) {
                try {
                    h.method.invoke(h.listener, event);
                } catch (InvocationTargetException | IllegalAccessException e) {
                    Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
                    // Bukkit's message also names the plug-in's version.
                    System.out.println("Could not pass event " + event.getClass().getSimpleName() + " to "
                            + h.plugin.getName());
                    cause.printStackTrace(System.out);
                }
            }
        }
    }
}
