/*
 * Picks PendingIntent flags by SDK level, adding FLAG_IMMUTABLE on API 23 and newer.
 */
package com.quaravik.android.main

import android.app.PendingIntent
import android.os.Build

/**
 *
 *  モバイルセキュリティ
 *
 */
internal data object MainActivityPendingIntentFlags : () -> Int {

    /**
     *
     * PendingIntent に指定する Flag
     *
     */
    override fun invoke(): Int {
        // FLAG_IMMUTABLE exists only from API 23 (M), so older devices get FLAG_UPDATE_CURRENT
        // alone.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
    }

}
