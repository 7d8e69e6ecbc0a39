package app.scan3;

import android.util.Log;

import java.util.LinkedHashSet;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;

/**
 * Task queue for rule matching; drain runs tasks only while running is true.
 */
public final class RuleQueue {
    @NotNull public final String primaryKey;
    @NotNull public final String secondaryKey;
    @NotNull public final AtomicBoolean running;
    @NotNull public final LinkedBlockingQueue<Runnable> queue;
    public final long pollTimeoutMs;

    public RuleQueue() {
        primaryKey = "616d76afa94b55a4fe79340107dbd04a"; // NameHasher.hashName("android")
        secondaryKey = "5ceb83b4a0b00252fb8c58b34e2768e2"; // NameHasher.hashName("data")
        // the set is created but not kept
        new LinkedHashSet<>();
        running = new AtomicBoolean(false);
        queue = new LinkedBlockingQueue<>();
        // How long drain waits on an empty queue before returning.
        pollTimeoutMs = 500L;
    }

    /** The first two rule segments (hashed "android", "data") that route a rule through the Android/data tree. */
    @NotNull public String getFirstSegment() { return primaryKey; }
    @NotNull public String getSecondSegment() { return secondaryKey; }

    /** drain(this), for one worker thread. */
    public final void drain() { drain(this); }

    // Runs queued tasks until the queue stays empty for the poll timeout.
    public static final void drain(RuleQueue ruleQueue) {
        while (ruleQueue.running.get()) {
            try {
                Runnable task = ruleQueue.queue.poll(ruleQueue.pollTimeoutMs, TimeUnit.MILLISECONDS);
                if (task == null) {
                    ruleQueue.running.compareAndSet(false, true);
                    return;
                }
                // Tasks run one at a time on the draining thread.
                task.run();
            } catch (InterruptedException e) {
                // An interrupt clears running, so later drain calls exit without polling.
                ruleQueue.running.set(false);
                return;
            } catch (Exception e) {
                // Other task failures are logged and the loop moves on to the next task.
                Log.i("RuleScan", "ruleMatching: error ", e);
            }
        }
    }
}
