// Stand-in for the Bukkit 1.5 API (not the real server): repeating tasks that run as the host advances ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private static final class Task {
        final Runnable runnable;
        final long period;
        long due;

        Task(Runnable runnable, long due, long period) {
            this.runnable = runnable;
            this.due = due;
            this.period = period;
        }
    }

    private final List<Task> tasks = new ArrayList<Task>();
    private long tick;

    /** Runs the task after delay ticks, then every period ticks; returns its id. */
    public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
        tasks.add(new Task(task, tick + delay, period));
        return tasks.size();
    }

    public void advance(long ticks) {
        for (long end = tick + ticks; tick < end;) {
            tick++;
            for (Task t : new ArrayList<Task>(tasks)) {
                if (t.due <= tick) {
                    t.due = tick + t.period;
                    t.runnable.run();
                }
            }
        }
    }
}
