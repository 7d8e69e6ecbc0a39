/*
 * Runnable base class whose run delegates to the abstract execute method.
 */
package r.f.b.a.thread;

public abstract class ThreadTask implements Runnable {
    @Override
    public void run() {
        execute();
    }

    public abstract void execute();
}
