/*
 * Supplies PendingIntent flags: FLAG_UPDATE_CURRENT always, with FLAG_IMMUTABLE added on API 23
 * and later.
 */
package app.notify

import android.app.PendingIntent
import android.os.Build

object PendingIntentFlags : () -> Any {

    override fun invoke() =  if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
}
