/*
 * Renders a titled row with a switch and two dividers from a HeaderItem, and forwards switch taps
 * to that item's listener. bind copies the item's text and divider flags into the views and seeds
 * switchOn from locked. A click flips switchOn and passes the new value, the item and the switch
 * view to the item's OnSwitchChangeListener. onSwitchClick does not call setOpen; the switch view
 * is set from switchOn only in bind.
 */
package app.list.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quaravik.android.wallpaper.ui.SettingSwitch;

import app.analytics.api.ValueProvider;
import app.core.TextDecoder;
import app.model.item.HeaderItem;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SwitchViewHolder extends BindableViewHolder {
    @Nullable
    public HeaderItem boundItem;
    @NotNull
    public Context context;
    /**
     * The holder's own copy of the switch state. It is reset from the item's locked flag on each
     * HeaderItem bind and inverted on each click, and nothing here writes it back to the item.
     */
    public boolean switchOn;
    @NotNull
    public TextView titleView;
    @NotNull
    public View topDivider;
    @NotNull
    public View bottomDivider;
    @NotNull
    public SettingSwitch switchView;

    public SwitchViewHolder(@NotNull Context context, @NotNull View view) {
        super(view);
        TextDecoder.decodeString("");
        TextDecoder.decodeString("");
        this.context = context;
        View findViewById = view.findViewById(2131363048);
        TextDecoder.decodeString("");
        this.titleView = (TextView) findViewById;
        View findViewById2 = view.findViewById(2131363165);
        TextDecoder.decodeString("");
        this.topDivider = findViewById2;
        View findViewById3 = view.findViewById(2131363166);
        TextDecoder.decodeString("");
        this.bottomDivider = findViewById3;
        View findViewById4 = view.findViewById(2131362644);
        TextDecoder.decodeString("");
        SettingSwitch settingSwitch = (SettingSwitch) findViewById4;
        this.switchView = settingSwitch;
        // Registered once per holder. It reads boundItem at click time, so after a rebind, taps
        // report the newly bound item.
        settingSwitch.setOnClickListener(
            v -> onSwitchClick(SwitchViewHolder.this, v));
    }

    // Flip the switch state and report it to the bound item's listener
    public static final void onSwitchClick(SwitchViewHolder holder, View view) {
        TextDecoder.decodeString("");
        // The flip happens even with no bound item or no listener; the new value is then just kept
        // for the next setOpen.
        holder.switchOn = !holder.switchOn;
        HeaderItem headerItem = holder.boundItem;
        if (headerItem != null) {
            OnSwitchChangeListener onSwitchChangeListener = headerItem.action;
            if (onSwitchChangeListener != null) {
                onSwitchChangeListener.onSwitchChanged(holder.switchOn, headerItem, holder.switchView);
            }
        }
    }

    @Override
    public void bind(@Nullable ValueProvider valueProvider) {
        // Any other value leaves boundItem, the text, the dividers and switchOn as they were.
        if (valueProvider instanceof HeaderItem) {
            HeaderItem headerItem = (HeaderItem) valueProvider;
            this.boundItem = headerItem;
            this.titleView.setText(headerItem.url);
            // collapsed drives the top divider and hidden the bottom one. GONE also removes the
            // divider's space from the layout.
            this.topDivider.setVisibility(headerItem.collapsed ? View.VISIBLE : View.GONE);
            this.bottomDivider.setVisibility(headerItem.hidden ? View.VISIBLE : View.GONE);
            this.switchOn = headerItem.locked;
        }
        // Runs on every call, so a bind with a non-HeaderItem re-applies the last known state.
        this.switchView.setOpen(this.switchOn);
    }

    /**
     * Tap callback: header_item is the bound item and setting_switch is the holder's switch.
     */
    public static interface OnSwitchChangeListener {
        void onSwitchChanged(boolean is_checked, @Nullable HeaderItem header_item, @NotNull SettingSwitch setting_switch);
    }
}
