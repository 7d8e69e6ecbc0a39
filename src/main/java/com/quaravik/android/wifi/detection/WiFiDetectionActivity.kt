package com.quaravik.android.wifi.detection

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.network2.NetworkUtils
import app.net.probe.AnimationEndListener
import com.quaravik.android.R

/**
 * Wi-Fi security check: an intro animation, then [app.net.probe.ProbeSequence] runs its steps and reports
 * each through [app.net.probe.WiFiDetectionHandler] as a message (what=0, arg1 = step, arg2 = value;
 * what=1 = the time limit); each step's verdict is shown as a row.
 */
class WiFiDetectionActivity : AppCompatActivity() {

    @JvmField
    var animator: ValueAnimator? = null

    @JvmField
    var startTime = 0L

    @JvmField
    var exiting = false

    @JvmField
    val handler: Handler = Handler(Looper.getMainLooper()) { msg ->
        onDetectionMessage(msg)
        true
    }

    private lateinit var percentView: TextView
    private lateinit var rows: LinearLayout
    private var stepsDone = 0
    private var ended = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wifi_detection)
        percentView = findViewById(R.id.tvProcessPercent)
        rows = findViewById(R.id.llScanTipItems)
        findViewById<View>(R.id.iv_back).setOnClickListener { onBackPressed() }

        val ssid = NetworkUtils.getWifiSsid()
        findViewById<TextView>(R.id.tv_wifi_name).text =
            if (TextUtils.isEmpty(ssid)) getString(R.string.wifi_detection_no_wifi) else ssid
        findViewById<ImageView>(R.id.img_no_wifi).visibility = if (TextUtils.isEmpty(ssid)) View.VISIBLE else View.GONE

        // Intro animation; its end listener starts the probe sequence
        val intro = ValueAnimator.ofInt(0, 100)
        intro.duration = 1000L
        intro.addListener(AnimationEndListener(this))
        animator = intro
        intro.start()
    }

    private fun onDetectionMessage(msg: Message) {
        // what=1: the time limit; verdicts that come later are still shown
        if (msg.what == 1) {
            if (!ended) endDetection(R.string.wifi_detection_timeout)
            return
        }
        when (msg.arg1) {
            0 -> setPercent(0)
            1 -> addRow(R.string.wifi_step_dns, if (msg.arg2 == 1) 2 else 0)
            2 -> addRow(R.string.wifi_step_portal, if (msg.arg2 == 1) 2 else 0)
            3 -> addRow(R.string.wifi_step_dns_server, msg.arg2)
            4 -> addRow(R.string.wifi_step_arp, msg.arg2)
            5 -> addRow(R.string.wifi_step_ssl, msg.arg2)
            7 -> if (!ended) endDetection(R.string.wifi_detection_done)
        }
    }

    // status: -1 no Wi-Fi, 2 risk, anything else safe
    private fun addRow(step: Int, status: Int) {
        val verdict = when (status) {
            -1 -> R.string.wifi_verdict_no_wifi
            2 -> R.string.wifi_verdict_risk
            else -> R.string.wifi_verdict_safe
        }
        val row = TextView(this)
        row.text = getString(R.string.wifi_step_row, getString(step), getString(verdict))
        rows.addView(row)
        stepsDone++
        if (!ended) setPercent(stepsDone * 100 / 5)
    }

    private fun setPercent(percent: Int) {
        percentView.text = getString(R.string.wifi_detection_percent, percent)
    }

    private fun endDetection(text: Int) {
        ended = true
        handler.removeMessages(1)
        setPercent(100)
        val row = TextView(this)
        row.setText(text)
        rows.addView(row)
    }

    override fun onBackPressed() {
        exiting = true
        super.onBackPressed()
    }

    override fun onDestroy() {
        exiting = true
        handler.removeCallbacksAndMessages(null)
        animator?.cancel()
        super.onDestroy()
    }

    companion object {
        @JvmStatic
        fun start(ctx: Context) {
            val intent = Intent(ctx, WiFiDetectionActivity::class.java)
            if (ctx !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            ctx.startActivity(intent)
        }
    }
}
