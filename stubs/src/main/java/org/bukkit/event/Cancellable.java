// Stand-in for the Bukkit 1.5 API (not the real server): an event that a handler may cancel.
package org.bukkit.event;

public interface Cancellable {
    boolean isCancelled();

    void setCancelled(boolean cancel);
}
