package common.task;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Runs tasks on the main thread after a delay; token (may be null) tags the posted task.
 */
public class TaskScheduler {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static class Holder {
        private static final TaskScheduler INSTANCE = new TaskScheduler();

        public static TaskScheduler getInstance() {
            return INSTANCE;
        }
    }

    public void postDelayed(long delayMillis, Object token, Runnable task) {
        handler.postAtTime(task, token, SystemClock.uptimeMillis() + delayMillis);
    }
}
