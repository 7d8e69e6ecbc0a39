/*
 * Mirrors layout ids from this package's R.layout into static fields of the same names, eight in
 * all, so code reads them through LayoutRes.
 */
package app.ad.core;

/**
 *
 * 获取资源ID
 */
public final class LayoutRes
{
    // 定义常量
    public final static int activity_h5 = R.layout.activity_h5;
    public final static int custom_dialog = R.layout.custom_dialog;
    public final static int notification_action_tombstone = R.layout.notification_action_tombstone;
    public final static int notification_action = R.layout.notification_action;
    public final static int notification_template_part_time = R.layout.notification_template_part_time;
    public final static int notification_template_part_chronometer = R.layout.notification_template_part_chronometer;
    public final static int notification_template_icon_group = R.layout.notification_template_icon_group;
    /**
     * The notification_* entries are layouts, distinct from the similarly named view ids in IdRes.
     */
    public final static int notification_template_custom_big = R.layout.notification_template_custom_big;
}
