/*
 * Lazily created singleton that holds three executor services and routes each task to one of them
 * by a numeric type. post wraps a Runnable in a ThreadTask and sends it to the single-thread pool,
 * so tasks posted this way run one at a time in submission order. The two bounded pools keep five
 * core threads and a queue of thirty, and can grow to fifty threads. When saturated, they run the
 * task on the caller's thread instead of rejecting it.
 */
package r.f.b.a.thread;

import app.core.TextDecoder;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutor {
    public static volatile TaskExecutor instance;
    /**
     * With five threads busy, the next thirty tasks wait in the queue, and only the 36th waiting
     * task starts a sixth thread. Idle threads beyond five end after 60 seconds.
     */
    public final ExecutorService normalPool =
            new ThreadPoolExecutor(5, 50, 60L, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(30),
                    new ThreadPoolExecutor.CallerRunsPolicy());
    public final ExecutorService singlePool = Executors.newSingleThreadExecutor();
    public final ExecutorService backupPool =
            new ThreadPoolExecutor(5, 50, 60L, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(30),
                    new ThreadPoolExecutor.CallerRunsPolicy());

    static {
        TextDecoder.decodeString("");
        instance = null;
    }

    /**
     * Double-checked locking; the volatile field lets threads that skip the lock see a fully built
     * instance.
     */
    public static TaskExecutor getInstance() {
        if (instance == null) {
            synchronized (TaskExecutor.class) {
                if (instance == null) {
                    instance = new TaskExecutor();
                }
            }
        }
        return instance;
    }

    /**
     * Types other than 1, 2 and 3 are dropped silently, as are tasks sent to a pool that has shut
     * down. When a bounded pool is saturated, the caller-runs policy executes the task inside this
     * synchronized method, which holds the lock for that whole time.
     */
    public final synchronized void execute(ThreadTask task, int type) {
        switch (type) {
            case 3:
                if (!backupPool.isShutdown()) {
                    backupPool.execute(task);
                }
                break;

            case 2:
                if (!normalPool.isShutdown()) {
                    normalPool.execute(task);
                }
                break;

            case 1:
                if (!singlePool.isShutdown()) {
                    singlePool.execute(task);
                }
                break;
        }
    }

    public final void execute(Runnable runnable) {
        post(runnable);
    }

    public final void post(final Runnable runnable) {
        final ThreadTask task = new ThreadTask() {
            @Override
            public void execute() {
                runnable.run();
            }
        };
        // result is not used
        Long.valueOf(System.currentTimeMillis() / 1000L).intValue();
        // Type 1 selects singlePool.
        execute(task, 1);
    }
}
