/*
 * Holds one shortcut's id, labels, description, icon, timestamp and launch intent in mutable
 * fields visible to Java.
 */
package app.notification.model

import android.app.PendingIntent
import android.graphics.drawable.Icon

data class ShortcutEntry(@JvmField var id: String, @JvmField var shortLabel: String?, @JvmField var longLabel: String?, @JvmField var description: String, @JvmField var icon: Icon?, @JvmField var timestamp: Long, @JvmField var pendingIntent: PendingIntent?)
