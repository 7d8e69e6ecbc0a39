package app.layout;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.core.ResourceIds;
import app.core.TextDecoder;

import org.jetbrains.annotations.NotNull;

/* Binding of the running-app list (layout activity_running_app_list). */
public final class ActivityRunningAppListBinding {
    @NotNull
    public final ConstraintLayout root;
    @NotNull
    public final RecyclerView recycler;
    @NotNull
    public final View button;

    public ActivityRunningAppListBinding(ConstraintLayout root, RecyclerView recycler, View button) {
        this.root = root;
        this.recycler = recycler;
        this.button = button;
    }

    @NotNull
    public static ActivityRunningAppListBinding bind(@NotNull View rootView) {
        int id = ResourceIds.recycler_view;
        RecyclerView recycler = rootView.findViewById(id);
        if (recycler != null) {
            id = ResourceIds.button;
            View button = rootView.findViewById(id);
            if (button != null) {
                return new ActivityRunningAppListBinding((ConstraintLayout) rootView, recycler, button);
            }
        }
        throw new NullPointerException(TextDecoder.decodeString("").concat(rootView.getResources().getResourceName(id)));
    }
}
