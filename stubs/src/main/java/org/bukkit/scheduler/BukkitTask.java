// Stand-in for the Bukkit/Spigot server API.
package org.bukkit.scheduler;

/**
 * Lacks Bukkit's task id and owner.
 */
public class BukkitTask {

    final Runnable runnable;
    final long period;
    long nextTick;
    volatile boolean cancelled;

    BukkitTask(Runnable runnable, long nextTick, long period) {
        this.runnable = runnable;
        this.nextTick = nextTick;
        this.period = period;
    }

    public void cancel() {
        cancelled = true;
    }
}
