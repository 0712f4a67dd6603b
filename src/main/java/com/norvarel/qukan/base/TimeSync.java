/*
 * Keeps a process-wide last-known timestamp in an atomic long, reached through a lazily built
 * double-checked singleton. The getters read it without locking and treat any non-positive value
 * as unset.
 */
package com.norvarel.qukan.base;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public class TimeSync {
    private static final String TAG = "TimeSync";

    private static TimeSync instance;

    private final AtomicLong lastTimestamp;
    private final AtomicLong timestamp;
    private final Scheduler scheduler;
    private final ConcurrentLinkedQueue<Runnable> pendingTasks;

    private TimeSync() {
        lastTimestamp = new AtomicLong(0L);
        timestamp = new AtomicLong(0L);
        scheduler = Schedulers.from(Executors.newSingleThreadExecutor());
        pendingTasks = new ConcurrentLinkedQueue<>();
    }

    public static TimeSync getInstance() {
        if (instance == null) {
            synchronized (TimeSync.class) {
                if (instance == null) instance = new TimeSync();
            }
        }

        return instance;
    }

    /**
     * Returns the stored millis, or 0 when they are zero or negative, so a stored -5 reads back as
     * 0.
     */
    public long getLastTimestamp() {
        long lastMillis = lastTimestamp.get();
        if (lastMillis <= 0) {
            return 0L;
        }

        return lastMillis;
    }

    /**
     * Falls back to the device clock when the stored value is not positive, so callers get a
     * usable time either way.
     */
    public long getTimestampOrNow() {
        long lastMillis = lastTimestamp.get();
        if (lastMillis <= 0) {
            return System.currentTimeMillis();
        }

        return lastMillis;
    }
}
