package lib.security.app.dialog.wifi

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.provider.Settings

/** "Connect to Wi-Fi first": opens the Wi-Fi settings; [onConnected] runs when the user goes on. */
class WifiConnectDialog(context: Activity, private val onConnected: () -> Unit) : AlertDialog(context) {
    init {
        setMessage(context.getString(android.R.string.dialog_alert_title))
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok)) { _, _ ->
            runCatching { context.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS)) }
            onConnected()
        }
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel)) { _, _ -> dismiss() }
    }
}
