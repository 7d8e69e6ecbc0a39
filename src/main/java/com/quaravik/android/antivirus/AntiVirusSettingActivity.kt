/*
 * Shows the antivirus settings screen with two switches and two navigation rows, keeping each
 * switch's state in a field that is loaded when the activity object is built and written back on
 * every tap. Field initializers run before onCreate, so onCreate copies the fields into the
 * switches, formats a stored timestamp into the auto-update summary and routes every clickable
 * view to onClick. onClick flips the matching field, persists it with a blocking write, then logs
 * an analytics event built in the branch chosen by the new value. The update row compares a remote
 * config integer with a stored version before scheduling a toast, and the ignore-list row opens
 * PelteMexListActivity.
 */
package com.quaravik.android.antivirus

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.format.DateFormat
import android.view.View
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import app.analytics.firebase.AppUtils
import app.analytics.firebase.FirebaseAnalyticsHelper
import app.analytics.firebase.RemoteConfigHelper
import app.security.core.R
import app.core.TextDecoder as StringDecoder
import app.base.BooleanPrefLoader
import app.base.IntPrefLoader
import app.base.LongPrefLoader
import app.analytics.firebase.AppUtils as SplashHelper
import app.util.text.StringUtils

import com.quaravik.android.setting.peltemex.PelteMexListActivity

import java.util.Date

import kotlin.jvm.JvmStatic
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.runBlocking

/**
 * Implements View.OnClickListener itself, so onCreate passes this to each view and one onClick
 * dispatches by view id.
 */
class AntiVirusSettingActivity : AppCompatActivity(), View.OnClickListener {

    // Both settings are read synchronously from the stored preferences
    @JvmField
    var realTimeProtection: Boolean = run {
        // runBlocking holds the constructing thread, the main thread for an activity, until the
        // loader block returns, so result.element is read only after the loader has run with the
        // key and the third argument false.
        val key = StringDecoder.decodeString("")
        val result = StringUtils.newBooleanRef("")
        runBlocking(block = BooleanPrefLoader(result, key, false, null))
        result.element
    }

    /**
     * Loaded in the same blocking way as realTimeProtection; after the first tap, the in-memory
     * field is what onClick flips and writes back.
     */
    @JvmField
    var virusLibAutoUpdate: Boolean = run {
        val key = StringDecoder.decodeString("")
        val result = StringUtils.newBooleanRef("")
        runBlocking(block = BooleanPrefLoader(result, key, false, null))
        result.element
    }

    companion object {
        /**
         * FLAG_ACTIVITY_NEW_TASK is added only for a context that is not an Activity, such as an
         * application or service context, because Android throws when such a context starts an
         * activity without that flag.
         */
        @JvmStatic
        fun start(from: Context) {
            StringDecoder.decodeString("")
            val intent = Intent(from, AntiVirusSettingActivity::class.java)
            if (from !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            from.startActivity(intent)
        }

        /**
         * Builds the toast on the application context rather than an activity, and runCatching
         * swallows any exception from making or showing it, so a failure shows nothing.
         */
        fun showToast() {
            val msg = AppUtils.getString(2131821386)
            StringDecoder.decodeString("")
            runCatching {
                Toast.makeText(AppUtils.getApplication(), msg, Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SplashHelper.checkSplashActivity(this)
        setContentView(2131558431)

        // The switches start from the fields, not from restored view state; each later click
        // toggles the Switch and flips the field, which keeps both in step.
        findViewById<Switch>(R.id.sw_item_open_real_time_protection_checkbox).setChecked(
            realTimeProtection,
        )
        findViewById<Switch>(R.id.sw_item_virus_lib_auto_update_checkbox).setChecked(
            virusLibAutoUpdate,
        )

        val timeKey = StringDecoder.decodeString("")
        StringDecoder.decodeString("")
        val timeRef = Ref.LongRef()
        // runBlocking waits for the long loader, which is given the key and 0L, before
        // timeRef.element is read; a value of 0 gives a Date at the epoch.
        runBlocking(block = LongPrefLoader(timeRef, timeKey, 0L, null))
        val autoUpdateTime = timeRef.element

        // getDateFormat uses the device's date pattern, so only the calendar date, not the time of
        // day, is inserted into the summary text.
        val dateFormat = DateFormat.getDateFormat(applicationContext)
        val formatString = dateFormat.format(Date(autoUpdateTime))
        findViewById<TextView>(R.id.tv_item_virus_lib_auto_update_summary).setText(
            AppUtils.formatString(2131821383, formatString),
        )

        // Each row's title and arrow share one branch in onClick, so tapping either half of a row
        // does the same thing.
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<Switch>(R.id.sw_item_open_real_time_protection_checkbox).setOnClickListener(this)
        findViewById<Switch>(R.id.sw_item_virus_lib_auto_update_checkbox).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_item_ignore_list_title).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_item_ignore_list_arrow).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_item_virus_lib_update_title).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_item_virus_lib_update_arrow).setOnClickListener(this)
    }

    /**
     * A null view gives a null id, which matches no branch, so the click is ignored.
     */
    override fun onClick(view: View?) {
        when (view?.getId()) {
            R.id.iv_back -> finish()
            R.id.iv_item_virus_lib_update_arrow, R.id.tv_item_virus_lib_update_title -> {
                val cpcls = StringDecoder.decodeString("")
                val bundle = StringUtils.newBundleFor("")
                bundle.putString(StringDecoder.decodeString(""), cpcls)
                FirebaseAnalyticsHelper.logEvent(StringDecoder.decodeString(""), bundle)

                val versionKey = StringDecoder.decodeString("")
                StringDecoder.decodeString("")
                val versionRef = Ref.IntRef()
                // The int loader gets the key and 1, and runBlocking waits for it before
                // versionRef.element is used.
                runBlocking(block = IntPrefLoader(versionRef, versionKey, 1, null))
                val storedVersionCode = versionRef.element

                // The toast is scheduled only when the remote value is less than or equal to the
                // stored version: remote 3 with stored 3 or 5 posts it, while remote 6 with stored
                // 5 leaves the tap doing nothing beyond the analytics event.
                val fContinue = RemoteConfigHelper.getInt(StringDecoder.decodeString("")) <= storedVersionCode
                if (fContinue) {
                    val delay = 1000L
                    // postDelayed on the back button runs showToast on the main thread about one
                    // second later.
                    findViewById<ImageView>(R.id.iv_back).postDelayed({ showToast() }, delay)
                }
            }
            R.id.sw_item_open_real_time_protection_checkbox -> {
                // The field is flipped rather than read from the Switch, which has already toggled
                // itself on this click; runBlocking makes the new value stored before the event is
                // logged.
                this.realTimeProtection = !realTimeProtection
                runBlocking(
                    block = StringUtils.booleanWriteBlock("", StringDecoder.decodeString(""), realTimeProtection, null),
                )

                // Both branches build the bundle in the same steps; the one that runs follows the
                // value just stored.
                if (realTimeProtection) {
                    val cpcls = StringDecoder.decodeString("")
                    StringDecoder.decodeString("")
                    val paramKey = StringDecoder.decodeString("")
                    StringDecoder.decodeString("")
                    StringDecoder.decodeString("")
                    val bundle = Bundle()
                    StringUtils.putBundleString("", bundle, paramKey, "", cpcls)
                    FirebaseAnalyticsHelper.logEvent(StringDecoder.decodeString(""), bundle)
                } else {
                    val cpcls = StringDecoder.decodeString("")
                    StringDecoder.decodeString("")
                    val paramKey = StringDecoder.decodeString("")
                    StringDecoder.decodeString("")
                    StringDecoder.decodeString("")
                    val bundle = Bundle()
                    StringUtils.putBundleString("", bundle, paramKey, "", cpcls)
                    FirebaseAnalyticsHelper.logEvent(StringDecoder.decodeString(""), bundle)
                }
            }
            R.id.sw_item_virus_lib_auto_update_checkbox -> {
                // Same flip, blocking write and event logging as the real-time switch, applied to
                // virusLibAutoUpdate.
                virusLibAutoUpdate = !virusLibAutoUpdate
                runBlocking(
                    block = StringUtils.booleanWriteBlock("", StringDecoder.decodeString(""), virusLibAutoUpdate, null),
                )

                if (virusLibAutoUpdate) {
                    val cpcls = StringDecoder.decodeString("")
                    StringDecoder.decodeString("")
                    val paramKey = StringDecoder.decodeString("")
                    StringDecoder.decodeString("")
                    StringDecoder.decodeString("")
                    val bundle = Bundle()
                    StringUtils.putBundleString("", bundle, paramKey, "", cpcls)
                    FirebaseAnalyticsHelper.logEvent(StringDecoder.decodeString(""), bundle)
                } else {
                    val cpcls = StringDecoder.decodeString("")
                    StringDecoder.decodeString("")
                    val paramKey = StringDecoder.decodeString("")
                    StringDecoder.decodeString("")
                    StringDecoder.decodeString("")
                    val bundle = Bundle()
                    StringUtils.putBundleString("", bundle, paramKey, "", cpcls)
                    FirebaseAnalyticsHelper.logEvent(StringDecoder.decodeString(""), bundle)
                }
            }
            // Logs the event first, then opens PelteMexListActivity; runCatching means a failing
            // startActivity leaves the user on this screen with no message.
            R.id.tv_item_ignore_list_title, R.id.iv_item_ignore_list_arrow -> {
                val cpcls = StringDecoder.decodeString("")
                val bundle = StringUtils.newBundleFor("")
                bundle.putString(StringDecoder.decodeString(""), cpcls)
                FirebaseAnalyticsHelper.logEvent(StringDecoder.decodeString(""), bundle)

                StringDecoder.decodeString("")
                val intent = Intent(this, PelteMexListActivity::class.java)
                runCatching {
                    this.startActivity(intent)
                }
            }
        }
    }
}
