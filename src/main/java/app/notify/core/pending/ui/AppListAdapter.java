/*
 * RecyclerView adapter that shows the items list as a header, one row per ShortcutEntry, and a
 * footer. Positions map as header at 0, entries at 1 to size, and footer at size + 1; an empty
 * list shows nothing, not even the header or footer. Each entry row shows the short label, the
 * long label or a hidden subtitle, the application icon found by treating the entry's description
 * as a package name, and a relative time. onCreateViewHolder attaches handleClick to each row's
 * itemView, and onBindViewHolder sets a listener on the binding root that runs the entry action.
 */
package app.notify.core.pending.ui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.firebase.AppUtils;
import app.core.TextDecoder;
import app.layout.RecentItemBinding;
import app.layout.SpaceBinding;
import app.layout.TextPairBinding;
import app.notification.holder.EmptyViewHolder;
import app.notification.holder.PendingActionViewHolder;
import app.notification.holder.ProgressViewHolder;
import app.notification.model.ShortcutEntry;

import java.util.ArrayList;
import java.util.List;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list, which starts empty and is filled by callers. The adapter does not copy it, so
     * changes appear only after the usual RecyclerView notify call.
     */
    @NotNull
    public final List<ShortcutEntry> items;
    public final LayoutInflater inflater;
    /**
     * Receives row clicks with the adapter position; while it is null, handleClick does nothing.
     */
    @Nullable
    public OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int i);
    }

    public AppListAdapter(@NotNull Context context) {
        TextDecoder.decodeString("");
        this.items = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // Example: 3 entries give 5 positions, with the header at 0, entries at 1 to 3 and the
        // footer at 4. Zero entries give 0 positions, so no header or footer is drawn.
        return this.items.size() == 0 ? 0 : this.items.size() + 2;    // 总个数 = List个数 + 2个特殊item
    }

    /**
     * Type 1 is the header, 2 an entry, 3 the footer. With one entry the count is 3, so positions
     * 0, 1 and 2 give types 1, 2 and 3; the create and bind switches use these same codes.
     */
    @Override
    public int getItemViewType(int position) {
        // 首项为头部，末项为尾部，其余为应用条目
        return position == 0 ? 1 : (position == this.getItemCount() + -1 ? 3 : 2);
    }

    @Override
    @NotNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup viewGroup, int viewType) {
        TextDecoder.decodeString("");
        // Each view type inflates its own layout, and any other type falls back to the footer's
        // spacer layout.
        switch(viewType) {
            case 1 -> {
                View view = this.inflater.inflate(2131558545, viewGroup, false);
                if (view == null) {
                    String message = TextDecoder.decodeString("");
                    throw new NullPointerException(message);
                } else {
                    // The header layout's root is itself the text view, so it fills both binding
                    // fields.
                    AppCompatTextView root = (AppCompatTextView) view;
                    TextPairBinding binding = new TextPairBinding((AppCompatTextView)root, (AppCompatTextView)root);
                    TextDecoder.decodeString("");
                    RecyclerView.ViewHolder viewHolder = new ProgressViewHolder(binding);
                    return viewHolder;
                }
            }

            case 2 -> {
                View view = this.inflater.inflate(2131558544, viewGroup, false);
                // missingId is advanced before each lookup, so if a lookup returns null the thrown
                // message names the first id that was not found.
                int missingId = 2131362288;
                AppCompatImageView icon = view.findViewById(2131362288);
                if (icon != null) {
                    missingId = 2131363068;
                    AppCompatTextView subtitle = view.findViewById(2131363068);
                    if (subtitle != null) {
                        missingId = 2131363078;
                        AppCompatTextView time = view.findViewById(2131363078);
                        if (time != null) {
                            missingId = 2131363079;
                            AppCompatTextView title = view.findViewById(2131363079);
                            if (title != null) {
                                ConstraintLayout root = (ConstraintLayout) view;
                                RecentItemBinding binding = new RecentItemBinding(root, icon, subtitle, time, title);
                                TextDecoder.decodeString("");
                                PendingActionViewHolder viewHolder = new PendingActionViewHolder(binding);
                                // handleClick reads the holder's position at click time, so a
                                // recycled holder reports the row it shows now.
                                viewHolder.itemView.setOnClickListener((View ve) -> handleClick(this, viewHolder, ve));
                                return viewHolder;
                            }
                        }
                    }
                }

                // Reached only when a lookup returned null; getResourceName turns missingId into a
                // readable resource name for the message.
                String resourceName = view.getResources().getResourceName(missingId);
                String message = TextDecoder.decodeString("").concat(resourceName);
                throw new NullPointerException(message);
            }

            case 3 -> {
                View view = this.inflater.inflate(2131558546, viewGroup, false);
                SpaceBinding binding = SpaceBinding.bind(view);
                TextDecoder.decodeString("");
                RecyclerView.ViewHolder viewHolder = new EmptyViewHolder(binding);
                return viewHolder;
            }

            // getItemViewType returns only 1, 2 or 3, so this branch is never reached from it.
            default -> {
                View view = this.inflater.inflate(2131558546, viewGroup, false);
                SpaceBinding binding = SpaceBinding.bind(view);
                TextDecoder.decodeString("");
                RecyclerView.ViewHolder viewHolder = new EmptyViewHolder(binding);
                return viewHolder;
            }
        }
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder viewHolder, int position) {
        TextDecoder.decodeString("");

        // The type is derived again from the position, so each cast matches the holder
        // onCreateViewHolder built for that type.
        switch(this.getItemViewType(position)) {
            // The header shows the entry count, not counting the header and footer.
            case 1 -> {
                ((ProgressViewHolder) viewHolder).setCount(this.items.size());
            }
            case 2 -> {
                PendingActionViewHolder pendingActionViewHolder = (PendingActionViewHolder) viewHolder;
                // position - 1 skips the header: position 1 is items[0], and position size is the
                // last entry.
                ShortcutEntry entry = this.items.get(position - 1);
                if (pendingActionViewHolder == null) {
                    throw null;
                } else {
                    TextDecoder.decodeString("");

                    pendingActionViewHolder.binding.title.setText(entry.shortLabel);
                    boolean noLongLabel = TextUtils.isEmpty(entry.longLabel);
                    // A null or empty long label hides the subtitle; 8 is View.GONE.
                    if (noLongLabel) {
                        pendingActionViewHolder.binding.subtitle.setVisibility(8);
                    } else {
                        pendingActionViewHolder.binding.subtitle.setText(entry.longLabel);
                    }

                    // Each bind replaces the root's click listener with one bound to this entry,
                    // so a click acts on the entry currently shown.
                    pendingActionViewHolder.binding.root.setOnClickListener((View v) -> PendingActionViewHolder.onActionClick(entry, v));

                    // The icon lookup is wrapped as a Kotlin Result: Unit on success, or a Failure
                    // holding the exception.
                    Object actionIcon;
                    try {
                        Result.Companion companion = Result.Companion;
                        PackageManager packageManager = AppUtils.getApplication().getPackageManager();
                        String pkgName = entry.description;
                        // entry.description is used as a package name; a package that is not
                        // installed throws NameNotFoundException, which the catch below handles.
                        Drawable icon = packageManager.getApplicationIcon(pkgName);
                        TextDecoder.decodeString("");
                        pendingActionViewHolder.binding.icon.setImageDrawable(icon);
                        actionIcon = Unit.INSTANCE;
                    } catch (Throwable e) {
                        Result.Companion companion = Result.Companion;
                        actionIcon = ResultKt.createFailure(e);
                    }

                    Throwable exception = actionIcon instanceof Result.Failure ? ((Result.Failure) actionIcon).exception : null;
                    // Any failure, such as a missing package, shows the fixed fallback drawable in
                    // place of the application icon.
                    if (exception != null) {
                        pendingActionViewHolder.binding.icon.setImageResource(2131231286);
                    }

                    try {
                        Result.Companion companion = Result.Companion;
                        // Formats entry.timestamp relative to the current time in abbreviated
                        // form, with a minimum resolution of 10 ms.
                        CharSequence timeText = DateUtils.getRelativeTimeSpanString(
                                entry.timestamp,
                                System.currentTimeMillis(),
                                10L,
                                DateUtils.FORMAT_ABBREV_RELATIVE
                        );
                        pendingActionViewHolder.binding.time.setText(timeText);
                        Object result = Unit.INSTANCE;
                    } catch (Throwable e) {
                        Result.Companion companion = Result.Companion;
                        Object result = ResultKt.createFailure(e);
                    }
                    return;
                }
            }

            // The footer has nothing to bind.
            case 3 -> {
                EmptyViewHolder emptyViewHolder = (EmptyViewHolder) viewHolder;
                if (emptyViewHolder == null) {
                    throw null;
                }
            }

            // Any type other than 1 to 3 is bound as a header.
            default -> {
                ((ProgressViewHolder) viewHolder).setCount(this.items.size());
            }
        }
    }

    /**
     * Forwards the holder's current adapter position, which counts the header, so the first entry
     * reports 1. The listener must subtract 1 to index items. During layout changes the position
     * can be RecyclerView.NO_POSITION (-1).
     */
    public static final void handleClick(
            AppListAdapter adapter, PendingActionViewHolder viewHolder, View view
    ) {
        TextDecoder.decodeString("");
        TextDecoder.decodeString("");

        OnItemClickListener listener = adapter.listener;
        if (listener != null) {
            int position = viewHolder.getAdapterPosition();
            listener.onItemClick(position);
        }
    }
}
