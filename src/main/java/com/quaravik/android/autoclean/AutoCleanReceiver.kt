/*
 * Reacts to a broadcast and, only when the intent is non-null and its action equals a decoded
 * string, asks AutoCleanScheduler to run scheduled work with argument 3.
 */
package com.quaravik.android.autoclean

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import app.core.TextDecoder
import app.ixnevio.AutoCleanScheduler

class AutoCleanReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent != null && TextDecoder.decode("") == intent.action) {
            AutoCleanScheduler.runScheduled(3)
        }
    }
}
