package app.ui;

import app.core.ResourceIds;

/** View ids of the app's dialogs: the constants of {@link ResourceIds}. */
public final class ViewIds {
    private ViewIds() {
    }

    public static final int tv_dialog_title = ResourceIds.tv_dialog_title;
    public static final int tv_dialog_message = ResourceIds.tv_dialog_message;
    public static final int btn_dialog_left = ResourceIds.btn_dialog_left;
    public static final int btn_dialog_right = ResourceIds.btn_dialog_right;
    public static final int img_dialog_icon = ResourceIds.img_dialog_icon;
}
