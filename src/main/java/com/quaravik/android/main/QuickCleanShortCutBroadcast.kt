/*
 * Handles the quick-clean shortcut broadcast. It tracks the receiver, synchronously stores a
 * boolean flag in PreferenceStore, and then logs an analytics event whose bundle StringUtils
 * builds from decoded values.
 */
package com.quaravik.android.main

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.util.text.StringUtils
import app.core.TextDecoder
import app.security.core.data.PreferenceStore
import app.stats.analytics.tracking.ComponentTracker
import app.analytics.firebase.FirebaseAnalyticsHelper
import kotlinx.coroutines.runBlocking

/**
 *
 *  モバイルセキュリティ
 *
 */
class QuickCleanShortCutBroadcast : BroadcastReceiver() {

    /**
     *
     * ブロードキャスト受信時に呼ばれるメソッド
     *
     * @param context 自アプリのコンテキスト
     * @param intent [Intent]
     *
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        ComponentTracker.track(this)

        // The preference key is produced by TextDecoder rather than held as a literal.
        val keyIsBroadcastReceived = TextDecoder.decodeString("")

        // フラグを同期的に保存する
        runBlocking {
            // runBlocking makes onReceive wait until the flag is written, so the write completes
            // before the receiver returns.
            PreferenceStore.putBoolean(keyIsBroadcastReceived, true)
        }

        val keyPrefix = TextDecoder.decodeString("")
        val groupPrefix = StringUtils.decodeFirst("", "", "")

        // StringUtils fills the new bundle from the decoded key prefix and group prefix before it
        // is sent.
        val bundle = Bundle().apply {
            StringUtils.putEncodedPairFirst("",
                this,
                keyPrefix,
                "",
                groupPrefix)
        }

        // The event is logged only after the flag write has finished.
        FirebaseAnalyticsHelper.logEvent(TextDecoder.decodeString(""), bundle)
    }

}
