/*
 * Creates and checks the app's notification channels through the application's
 * NotificationManager. createChannel does nothing below API 26 or when a channel with the id
 * already exists, so repeated calls are harmless. The four-argument form goes through
 * createChannel$default, where mask bit 16 supplies an empty description. createDefaultChannel
 * makes the low-importance CHANNEL_ID channel with a description from resources and returns
 * CHANNEL_ID on every API level. isChannelEnabled checks notification permission first, then the
 * API level, then the channel's importance.
 */
package app.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import app.analytics.firebase.AppUtils;
import app.core.TextDecoder;
import app.permission.StoragePermissionHelper;

import org.jetbrains.annotations.NotNull;

public final class NotificationChannels {
    @NotNull
    public final static String PRIMARY_CHANNEL_ID = TextDecoder.decodeString("");
    @NotNull
    public final static String CHANNEL_NAME = TextDecoder.decodeString("");
    @NotNull
    public final static String CHANNEL_ID = TextDecoder.decodeString("");
    @NotNull
    public final static String BACKUP_CHANNEL_ID = TextDecoder.decodeString("");
    @NotNull
    public final static String SERVICE_CHANNEL_ID = TextDecoder.decodeString("");
    @NotNull
    public final static String STATUS_CHANNEL_ID = TextDecoder.decodeString("");
    @NotNull
    public final static NotificationChannels INSTANCE = new NotificationChannels();

    public final void createChannel(String id, String name, int importance, boolean vibration, String description) {
        if (Build.VERSION.SDK_INT < 26) return;

        // An existing channel is returned from untouched, so later calls with other importance,
        // vibration or description leave it as first created.
        if (notificationManager().getNotificationChannel(id) != null) return;

        NotificationManager manager = notificationManager();
        NotificationChannel channel = new NotificationChannel(id, name, importance);
        // 1 is Notification.VISIBILITY_PUBLIC, so the full content shows on the lock screen.
        channel.setLockscreenVisibility(1);
        channel.enableVibration(vibration);
        channel.setDescription(description);
        manager.createNotificationChannel(channel);
    }

    // the form callers use (no description)
    public static void createChannel(String id, String name, int importance, boolean vibration) {
        createChannel$default(INSTANCE, id, name, importance, vibration, null, 16);
    }

    private static NotificationManager notificationManager() {
        return AppUtils.getApplication().getSystemService(NotificationManager.class);
    }

    public static void createChannel$default(NotificationChannels channels, String id, String name, int importance, boolean vibration, String description, int mask) {
        // Bit 16 marks the description as not supplied and discards the passed value; for example,
        // mask 16 turns the null from the four-argument form into an empty string.
        if ((mask & 16) != 0) {
            description = "";
        }

        channels.createChannel(id, name, importance, vibration, description);
    }

    @NotNull
    public final String createDefaultChannel() {
        if (Build.VERSION.SDK_INT < 26) {
            return CHANNEL_ID;
        } else {
            // Below API 26 no channel exists to create, so only the id is returned and the
            // resource string is not read.
            String description = AppUtils.getApplication().getString(2131821020);
            TextDecoder.decodeString("");
            this.createChannel(
                    CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW, false, description
            );
            return CHANNEL_ID;
        }
    }

    /**
     * True only when both the primary channel and the default channel pass isChannelEnabled; a
     * missing permission makes both false.
     */
    public static boolean areChannelsEnabled() {
        return INSTANCE.isChannelEnabled(PRIMARY_CHANNEL_ID) && INSTANCE.isChannelEnabled(CHANNEL_ID);
    }

    public final boolean isChannelEnabled(String id) {
        if (!StoragePermissionHelper.instance.hasNotificationPermission()) {
            TextDecoder.decodeString("");
            return false;
        } else if (Build.VERSION.SDK_INT < 26) {
            TextDecoder.decodeString("");
            return true;
        } else if (notificationManager().getNotificationChannel(id) == null) {
            return true;
        } else {
            int importance = notificationManager().getNotificationChannel(id).getImportance();
            TextDecoder.decodeString("");
            // IMPORTANCE_LOW is 2, so only IMPORTANCE_MIN (1) and IMPORTANCE_NONE (0) count as
            // disabled.
            return importance >= NotificationManager.IMPORTANCE_LOW;
        }
    }
}
