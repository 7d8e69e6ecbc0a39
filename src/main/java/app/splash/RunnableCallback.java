/*
 * Wraps a Kotlin no-argument function as a Runnable, so it can be passed to APIs that take one;
 * run invokes it and discards its result.
 */
package app.splash;

import kotlin.jvm.functions.Function0;

public final class RunnableCallback implements Runnable {
    public final Function0 function;
    public RunnableCallback(final Function0 function){
        this.function= function;
    }

    @Override
    public final void run() {
        this.function.invoke();
    }
}
