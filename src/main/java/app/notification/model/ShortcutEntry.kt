package app.notification.model

import android.app.PendingIntent
import android.graphics.drawable.Icon

data class ShortcutEntry(var id: String, var shortLabel: String?, var longLabel: String?, var description: String, var icon: Icon?, var timestamp: Long, var pendingIntent: PendingIntent?)
