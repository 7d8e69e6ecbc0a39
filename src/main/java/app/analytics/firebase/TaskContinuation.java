/*
 * Continuation that, when a Task finishes, passes it to RemoteConfigHelper.onFetchComplete for the
 * owner given at construction, then returns that owner as its result.
 */
package app.analytics.firebase;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public final class TaskContinuation implements Continuation {

    public final RemoteConfigHelper owner;

    public TaskContinuation(RemoteConfigHelper owner) {
        this.owner = owner;
    }

    @Override
    public final Object then(Task task) {
        RemoteConfigHelper owner = this.owner;
        RemoteConfigHelper.onFetchComplete(owner, task);
        return owner;
    }
}
