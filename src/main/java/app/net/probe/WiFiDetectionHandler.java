/*
 * Bridges detection callbacks to WiFiDetectionActivity's Handler. Each event becomes a message
 * with what 0, arg1 as the event code and arg2 as its value, so updates reach the activity on that
 * handler's thread. Every event except the start is dropped once the activity is dead or exiting.
 * The start also stamps startTime and schedules a delayed empty message 1.
 */
package app.net.probe;

import android.os.SystemClock;

import app.analytics.firebase.AppUtils;
import app.analytics.firebase.RemoteConfigHelper;
import app.core.TextDecoder;

import com.quaravik.android.wifi.detection.WiFiDetectionActivity;

import kotlin.ranges.RangesKt;

/* 类说明：把检测回调转成 WiFiDetectionActivity 的 Handler 消息；页面已结束或正在退出时不再发送。*/
public final class WiFiDetectionHandler implements WiFiDetectionCallback {
    public final WiFiDetectionActivity activity;

    public WiFiDetectionHandler(WiFiDetectionActivity activity) {
        this.activity = activity;
    }

    /* 发送开始消息，记录开始时间，并按远程配置的秒数（限定在 3 到 20 秒）延迟发送消息 1。*/
    @Override
    public void startDetection() {
        // Sent without the liveness check the other events use; arg1 0 marks the start.
        this.activity.handler
                .sendMessage(this.activity.handler.obtainMessage(0, 0, 0));
        this.activity.startTime = SystemClock.elapsedRealtime();
        // Clamp example: a remote value of 1 becomes 3, 10 stays 10 and 45 becomes 20; times 1000
        // gives milliseconds, so 10 yields a 10000 ms delay.
        this.activity.handler.sendEmptyMessageDelayed(1,
                RangesKt.coerceAtMost(RangesKt.coerceAtLeast(RemoteConfigHelper.INSTANCE.getInt(TextDecoder.decodeString("")), 3), 20) * 1000L);
    }

    @Override
    public void onWifiConnected() {
        // Checking both liveness and exiting keeps UI updates from queuing for an activity that is
        // going away.
        if (AppUtils.isActivityAlive(this.activity) && !this.activity.exiting) {
            // Event code 7 carries no value, so arg2 is 0.
            this.activity.handler.sendMessage(this.activity.handler.obtainMessage(0, 7, 0));
        }
    }

    @Override
    public void onProgress(int percent) {
        if (AppUtils.isActivityAlive(this.activity) && !this.activity.exiting) {
            // Event code 5 carries the progress percent in arg2.
            this.activity.handler
                    .sendMessage(this.activity.handler.obtainMessage(0, 5, percent));
        }
    }

    @Override
    public void onStageChanged(int stage) {
        if (AppUtils.isActivityAlive(this.activity) && !this.activity.exiting) {
            // Event code 4 carries the stage number in arg2.
            this.activity.handler.sendMessage(this.activity.handler.obtainMessage(0, 4, stage));
        }
    }

    @Override
    public void onSecureResult(boolean isSecure) {
        if (AppUtils.isActivityAlive(this.activity) && !this.activity.exiting) {
            // Message args are ints, so the boolean travels as arg2 1 for true and 0 for false
            // under event code 2.
            this.activity.handler.sendMessage(this.activity.handler.obtainMessage(0, 2, isSecure ? 1 : 0));
        }
    }

    @Override
    public void onVulnerableResult(boolean isVulnerable) {
        if (AppUtils.isActivityAlive(this.activity) && !this.activity.exiting) {
            // Event code 1 carries the vulnerable verdict as 1 or 0.
            this.activity.handler.sendMessage(this.activity.handler.obtainMessage(0, 1, isVulnerable ? 1 : 0));
        }
    }

    @Override
    public void onScoreChanged(int score) {
        if (AppUtils.isActivityAlive(this.activity) && !this.activity.exiting) {
            // Event code 3 carries the score in arg2.
            this.activity.handler.sendMessage(this.activity.handler.obtainMessage(0, 3, score));
        }
    }
}
