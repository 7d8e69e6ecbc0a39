/*
 * Mirrors view ids from R.id into plain static fields of the same names, so code can read them
 * through IdRes instead of R. The unqualified R resolves to the R class of this same package,
 * since nothing is imported.
 */
package app.ad.core;

/**
 *
 * 获取资源ID
 */
public final class IdRes
{
    /**
     * Each field is read once, when IdRes is first initialized, and equals the R.id field of the
     * same name.
     */
    public final static int web = R.id.web;
    public final static int title = R.id.title;
    public final static int time = R.id.time;
    public final static int text = R.id.text;
    public final static int text2 = R.id.text2;
    public final static int right_icon = R.id.right_icon;
    public final static int progress = R.id.progress;
    /**
     * Names like top, start, left and italic are still view ids from R.id, not gravity or style
     * constants.
     */
    public final static int top = R.id.top;
    public final static int start = R.id.start;
    public final static int right_side = R.id.right_side;
    public final static int right = R.id.right;
    public final static int normal = R.id.normal;
    public final static int none = R.id.none;
    public final static int left = R.id.left;
    public final static int italic = R.id.italic;
    public final static int end = R.id.end;
    public final static int cancel = R.id.cancel;
    public final static int bottom = R.id.bottom;
    public final static int forever = R.id.forever;
    public final static int dialog_button = R.id.dialog_button;
    /**
     * The 32 accessibility_custom_action ids, 0 to 31, are listed in text order, so 9 precedes 8,
     * and 31 precedes 30 and 3.
     */
    public final static int accessibility_custom_action_9 = R.id.accessibility_custom_action_9;
    public final static int accessibility_custom_action_8 = R.id.accessibility_custom_action_8;
    public final static int accessibility_custom_action_7 = R.id.accessibility_custom_action_7;
    public final static int accessibility_custom_action_6 = R.id.accessibility_custom_action_6;
    public final static int accessibility_custom_action_5 = R.id.accessibility_custom_action_5;
    public final static int accessibility_custom_action_4 = R.id.accessibility_custom_action_4;
    public final static int accessibility_custom_action_31 = R.id.accessibility_custom_action_31;
    public final static int accessibility_custom_action_30 = R.id.accessibility_custom_action_30;
    public final static int accessibility_custom_action_3 = R.id.accessibility_custom_action_3;
    public final static int accessibility_custom_action_29 = R.id.accessibility_custom_action_29;
    public final static int accessibility_custom_action_28 = R.id.accessibility_custom_action_28;
    public final static int accessibility_custom_action_27 = R.id.accessibility_custom_action_27;
    public final static int accessibility_custom_action_26 = R.id.accessibility_custom_action_26;
    public final static int accessibility_custom_action_25 = R.id.accessibility_custom_action_25;
    public final static int accessibility_custom_action_24 = R.id.accessibility_custom_action_24;
    public final static int accessibility_custom_action_23 = R.id.accessibility_custom_action_23;
    public final static int accessibility_custom_action_22 = R.id.accessibility_custom_action_22;
    public final static int accessibility_custom_action_21 = R.id.accessibility_custom_action_21;
    public final static int accessibility_custom_action_20 = R.id.accessibility_custom_action_20;
    public final static int accessibility_custom_action_2 = R.id.accessibility_custom_action_2;
    public final static int accessibility_custom_action_19 = R.id.accessibility_custom_action_19;
    public final static int accessibility_custom_action_18 = R.id.accessibility_custom_action_18;
    public final static int accessibility_custom_action_17 = R.id.accessibility_custom_action_17;
    public final static int accessibility_custom_action_16 = R.id.accessibility_custom_action_16;
    public final static int accessibility_custom_action_15 = R.id.accessibility_custom_action_15;
    public final static int accessibility_custom_action_14 = R.id.accessibility_custom_action_14;
    public final static int accessibility_custom_action_13 = R.id.accessibility_custom_action_13;
    public final static int accessibility_custom_action_12 = R.id.accessibility_custom_action_12;
    public final static int accessibility_custom_action_11 = R.id.accessibility_custom_action_11;
    public final static int accessibility_custom_action_10 = R.id.accessibility_custom_action_10;
    public final static int accessibility_custom_action_1 = R.id.accessibility_custom_action_1;
    public final static int accessibility_custom_action_0 = R.id.accessibility_custom_action_0;
    public final static int accessibility_action_clickable_span = R.id.accessibility_action_clickable_span;
    public final static int tag_accessibility_pane_title = R.id.tag_accessibility_pane_title;
    public final static int tag_accessibility_heading = R.id.tag_accessibility_heading;
    public final static int tag_accessibility_clickable_spans = R.id.tag_accessibility_clickable_spans;
    public final static int tag_accessibility_actions = R.id.tag_accessibility_actions;
    public final static int blocking = R.id.blocking;
    public final static int async = R.id.async;
    public final static int action_text = R.id.action_text;
    public final static int action_image = R.id.action_image;
    public final static int action_divider = R.id.action_divider;
    /**
     * These action and notification names sit beside the notification layouts in LayoutRes, but
     * each value here is a view id, not a layout.
     */
    public final static int action_container = R.id.action_container;
    public final static int icon_group = R.id.icon_group;
    public final static int notification_background = R.id.notification_background;
    public final static int notification_main_column_container = R.id.notification_main_column_container;
    public final static int notification_main_column = R.id.notification_main_column;
    public final static int line3 = R.id.line3;
    public final static int line1 = R.id.line1;
    public final static int info = R.id.info;
    public final static int chronometer = R.id.chronometer;
    public final static int icon = R.id.icon;
    public final static int actions = R.id.actions;
    public final static int tag_screen_reader_focusable = R.id.tag_screen_reader_focusable;
    public final static int glide_custom_view_target_tag = R.id.glide_custom_view_target_tag;
    public final static int tag_transition_group = R.id.tag_transition_group;
    public final static int tag_unhandled_key_event_manager = R.id.tag_unhandled_key_event_manager;
    /**
     * Adding an id here needs a matching entry in this package's R.id, or the line will not
     * compile.
     */
    public final static int tag_unhandled_key_listeners = R.id.tag_unhandled_key_listeners;
}
