package com.quaravik.android.permission

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import app.core.TextDecoder
import app.permission.PermissionActivity2

/**
 * Sends the user to the "all files access" settings page of this app (API 30+) and, back from
 * there, hands the answer to the callback StoragePermissionHelper.requestPermission left under the
 * token extra.
 */
class PermissionGrantedActivity : PermissionActivity2() {
    companion object {
        @JvmField
        val Companion2 = this
    }

    private var token: String? = null
    private var asked = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        token = intent?.getStringExtra(TextDecoder.decodeString(""))
        asked = savedInstanceState?.getBoolean("asked") ?: false
        if (!asked && Build.VERSION.SDK_INT >= 30) {
            asked = true
            val settings = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Uri.parse("package:$packageName"))
            val started = runCatching { startActivity(settings) }.isSuccess ||
                    runCatching { startActivity(Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION)) }.isSuccess
            if (!started) answer()
        } else {
            answer()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("asked", asked)
    }

    override fun onRestart() {
        super.onRestart()
        answer()
    }

    private fun answer() {
        val granted = Build.VERSION.SDK_INT < 30 || Environment.isExternalStorageManager()
        @Suppress("UNCHECKED_CAST")
        token?.let { (pendingCallbacks.remove(it) as? (Boolean) -> Unit)?.invoke(granted) }
        token = null
        finish()
    }
}
