package com.fenmevel.core.utils;

import com.fenmevel.core.YLManager;
import com.fenmevel.core.present.SystemPresent;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class ExecutorPollingManager {
    private static ExecutorPollingManager instance;
    private boolean isPolling = false;
    private ScheduledExecutorService mScheduler;
    private ScheduledFuture<?> mScheduledFuture;

    /**
     * Created lazily on the first call, with no locking.
     */
    public static ExecutorPollingManager getInstance() {
        if (instance == null) {
            instance = new ExecutorPollingManager();
        }
        return instance;
    }

    /**
     * The interval is in seconds and must be positive, or scheduleAtFixedRate throws. The first
     * run comes 5 s after the call. A call while already polling is ignored, even with a different
     * interval.
     */
    public void startPolling(int anti_addiction_interval) {
        if (isPolling) {
            return;
        }

        // A new executor on every start, because stopPolling shuts the previous one down and it
        // cannot be restarted.
        mScheduler = Executors.newSingleThreadScheduledExecutor();
        isPolling = true;

        mScheduledFuture = mScheduler.scheduleAtFixedRate(
                new Runnable() {
                    @Override
                    public void run() {
                        performPollingTask();
                    }
                },
                5,
                anti_addiction_interval,
                TimeUnit.SECONDS
        );
    }

    public void stopPolling() {
        isPolling = false;
        if (mScheduledFuture != null) {
            mScheduledFuture.cancel(false);
        }
        if (mScheduler != null) {
            mScheduler.shutdown();
        }
    }

    private void performPollingTask() {
        // Uses whatever activity YLManager holds at each tick, not the one present when polling
        // started.
        SystemPresent systemPresent = new SystemPresent(YLManager.getInstance().getActivity());
        systemPresent.sendOnline();
    }
}
