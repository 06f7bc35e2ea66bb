package com.pridaria.multiproject.tools;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a task on the main thread every period, starting one period after start(). With oneShot it
 * runs once and stops.
 */
public class CountdownTimer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long periodMs;
    private final boolean oneShot;
    private Runnable task;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running || task == null) {
                return;
            }
            task.run();
            if (oneShot) {
                running = false;
            } else {
                handler.postDelayed(this, periodMs);
            }
        }
    };

    public CountdownTimer(long periodMs, boolean oneShot, Runnable task) {
        this.periodMs = periodMs;
        this.oneShot = oneShot;
        this.task = task;
    }

    public void start() {
        handler.removeCallbacks(tick);
        running = true;
        handler.postDelayed(tick, periodMs);
    }

    public void cancel() {
        running = false;
        handler.removeCallbacks(tick);
    }

    /**
     * Cancels and drops the task, so the timer no longer holds the views the task writes to.
     */
    public void release() {
        cancel();
        task = null;
    }
}
