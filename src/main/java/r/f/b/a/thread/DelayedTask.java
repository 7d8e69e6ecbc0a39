/*
 * ThreadTask that sleeps for a fixed delay on its worker thread before running the wrapped task,
 * so the wait holds that thread.
 */
package r.f.b.a.thread;

public class DelayedTask extends ThreadTask {
    public final long delayMillis;
    public final Runnable task;

    public DelayedTask(TaskExecutor executor, long delayMillis, Runnable task) {
        this.delayMillis = delayMillis;
        this.task = task;
    }

    @Override
    public void execute() {
        try {
            // An interrupt ends the sleep early, and the task still runs straight away.
            Thread.sleep(delayMillis);
        } catch (InterruptedException e) {
            // ignored
        }
        task.run();
    }
}
