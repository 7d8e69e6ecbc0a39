package lib.security.app.toolbar

import android.content.Context
import android.content.Intent

/** Asks the status-bar toolbar to redraw (its service listens for this broadcast). */
fun refreshToolbar(context: Context) {
    context.sendBroadcast(Intent(context.packageName + ".REFRESH_TOOLBAR").setPackage(context.packageName))
}
