/*
 * Full-screen prompt that recommends one feature screen, chosen by the key CacheManager.pickKey
 * returns. launch opens it only when that key is non-empty. onCreate reads the key again into
 * recommendType, logs an analytics event, fills in the icon, title and button text, and starts a
 * repeating pulse on the action button. recommendType also drives getRecommendKey for analytics
 * and onClick for navigation, which opens the matching screen and finishes. The pulse animator is
 * kept in the button's tag so onDestroy can cancel it.
 */
package com.quaravik.android.result;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.analytics.firebase.AppUtils;
import app.analytics.firebase.FirebaseAnalyticsHelper;
import app.core.TextDecoder;
import app.base.ActivityRoutes;
import app.base.ScaleAnimUtil;
import app.boost.flow.BatterySaverMode;
import app.cache.CacheManager;
import app.network2.NetworkUtils;
import app.util.text.StringUtils;

import com.quaravik.android.R;
import com.quaravik.android.antivirus.AntiVirusMainActivity;
import com.quaravik.android.boost.PhoneBoostActivity;
import com.quaravik.android.clean.MireRiaMainActivity;
import com.quaravik.android.saver.BatterySaverActivity;
import com.quaravik.android.wifi.detection.WiFiDetectionActivity;

public class ResultFuncRecommendActivity extends AppCompatActivity implements View.OnClickListener {

    public View container;
    public View closeButton;
    public ImageView iconView;
    public TextView titleView;
    public TextView actionButton;

    /**
     * Set once in onCreate; every branch compares a constant against it, so a null value matches
     * none of them instead of throwing.
     */
    public String recommendType;

    /**
     * Only forwards to launch.
     */
    public static void start(Context context) {
        launch(context);
    }

    public static void launch(Context context) {
        String item = CacheManager.pickKey();
        // An empty or null key means there is nothing to recommend, so no activity is started.
        if (TextUtils.isEmpty(item)) {
            return;
        }
        Intent intent = new Intent(context, ResultFuncRecommendActivity.class);
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity, such as the application
            // or a service, requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and above, lets the layout extend behind the system bars while keeping
            // stable insets.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        setContentView(2131558458);
        // Read again rather than passed in the intent, so the type shown is whatever pickKey
        // returns at this moment.
        recommendType = CacheManager.pickKey();
        if (!TextUtils.isEmpty(recommendType)) {
            String eventParam = TextDecoder.decodeString("");
            String recommendKey = getRecommendKey();
            Bundle params = new Bundle();
            // Fills params from the event parameter and the recommendation key, the same way
            // onClick does before its own event.
            StringUtils.fillBundle("", params, eventParam, "", recommendKey);
            FirebaseAnalyticsHelper.instance.logEvent(TextDecoder.decodeString(""), params);
        } else {
            // With no key the activity is finished, although the view setup below still runs for
            // this instance.
            this.finish();
        }

        container = this.findViewById(R.id.container);
        closeButton = this.findViewById(R.id.close_btn);
        iconView = this.findViewById(R.id.icon_view);
        titleView = this.findViewById(R.id.title_view);
        actionButton = this.findViewById(R.id.action_btn);

        closeButton.setOnClickListener(this);
        actionButton.setOnClickListener(this);

        // Pulsing scale animation on the action button, cancelled in onDestroy via the view tag
        View pulseView = actionButton;
        // The scale goes from 1.0 to 1.1 and back to 1.0 in 800 ms, so each pulse enlarges the
        // button by 10 percent; the decelerate interpolator eases each cycle, and the animation
        // repeats until cancelled.
        ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 1.1f, 1.0f).setDuration(800L);
        animator.setInterpolator(new DecelerateInterpolator(1.1f));
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // Each frame passes the animated value to ScaleAnimUtil.applyScale for the button.
        animator.addUpdateListener(animation -> ScaleAnimUtil.applyScale(pulseView, animation));
        animator.start();
        // The tag is the only reference to the animator kept after onCreate; onDestroy reads it
        // back from here.
        actionButton.setTag(animator);

        // Each of the five branches sets an icon, a title and button text for one type; a key that
        // matches none leaves the layout's defaults.
        if (TextDecoder.decodeString("").equals(recommendType)) {
            iconView.setImageResource(2131230923);
            StringUtils.setTextFromResource(ResultFuncRecommendActivity.this, 2131821112, titleView);
            StringUtils.setTextFromResource(ResultFuncRecommendActivity.this, 2131820679, actionButton);
        } else if (TextDecoder.decodeString("").equals(recommendType)) {
            iconView.setImageResource(2131230922);
            StringUtils.setTextFromResource(ResultFuncRecommendActivity.this, 2131821111, titleView);
            StringUtils.setTextFromResource(ResultFuncRecommendActivity.this, 2131820587, actionButton);
        } else if (TextDecoder.decodeString("").equals(recommendType)) {
            iconView.setImageResource(2131230921);
            StringUtils.setTextFromResource(ResultFuncRecommendActivity.this, 2131821110, titleView);
            StringUtils.setTextFromResource(ResultFuncRecommendActivity.this, 2131820600, actionButton);
        } else if (TextDecoder.decodeString("").equals(recommendType)) {
            iconView.setImageResource(2131230924);
            StringUtils.setTextFromResource(ResultFuncRecommendActivity.this, 2131821113, titleView);
            StringUtils.setTextFromResource(ResultFuncRecommendActivity.this, 2131821050, actionButton);
        } else if (TextDecoder.decodeString("").equals(recommendType)) {
            iconView.setImageResource(2131230925);
            StringUtils.setTextFromResource(ResultFuncRecommendActivity.this, 2131821114, titleView);
            StringUtils.setTextFromResource(ResultFuncRecommendActivity.this, 2131820746, actionButton);
        }
    }

    /**
     * Maps recommendType to its analytics key using the same five comparisons as onCreate and
     * onClick; an unmatched or null type yields an empty string.
     */
    public final String getRecommendKey() {
        if (TextDecoder.decodeString("").equals(recommendType)) {
            return TextDecoder.decodeString("");
        } else if (TextDecoder.decodeString("").equals(recommendType)) {
            return TextDecoder.decodeString("");
        } else if (TextDecoder.decodeString("").equals(recommendType)) {
            return TextDecoder.decodeString("");
        } else if (TextDecoder.decodeString("").equals(recommendType)) {
            return TextDecoder.decodeString("");
        } else if (TextDecoder.decodeString("").equals(recommendType)) {
            return TextDecoder.decodeString("");
        }
        return "";
    }


    @Override
    public void onClick(View v) {
        // Only the close and action buttons have this listener; any other id falls through to
        // default and does nothing.
        switch (v.getId()) {
            case R.id.close_btn:
                this.finish();
                break;
            case R.id.action_btn: {
                // Logs the click before navigating, deriving the key the same way as the event
                // logged in onCreate.
                String eventParam = TextDecoder.decodeString("");
                String recommendKey = getRecommendKey();
                Bundle params = new Bundle();
                StringUtils.fillBundle("", params, eventParam, "", recommendKey);
                FirebaseAnalyticsHelper.instance.logEvent(TextDecoder.decodeString(""), params);
                if (TextDecoder.decodeString("").equals(recommendType)) {
                    MireRiaMainActivity.Companion.start(this, ActivityRoutes.RESULT_RECOMMEND.name(), true);
                } else if (TextDecoder.decodeString("").equals(recommendType)) {
                    PhoneBoostActivity.Companion.start(this, ActivityRoutes.RESULT_RECOMMEND);
                } else if (TextDecoder.decodeString("").equals(recommendType)) {
                    AntiVirusMainActivity.Companion.start(this, ActivityRoutes.RESULT_RECOMMEND.name(), false);
                } else if (TextDecoder.decodeString("").equals(recommendType)) {
                    BatterySaverActivity.Companion.start(this, BatterySaverMode.DEFAULT);
                } else if (TextDecoder.decodeString("").equals(recommendType)) {
                    // The service name string is passed to getSystemService, and the result is
                    // cast to ConnectivityManager.
                    ConnectivityManager connectivityManager = (ConnectivityManager) AppUtils.getApplication().getSystemService(TextDecoder.decodeString(""));
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    // The network counts as Wi-Fi only when an active network exists and its type
                    // is TYPE_WIFI; having no active network counts as not Wi-Fi.
                    boolean isWifi = activeNetworkInfo != null && activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI;

                    // The detection screen opens only on Wi-Fi with a non-empty SSID; otherwise
                    // this branch starts nothing and the prompt just closes.
                    if (isWifi && !TextUtils.isEmpty(NetworkUtils.INSTANCE.getWifiSsid())) {
                        WiFiDetectionActivity.Companion.start(this);
                    }
                }
                // Finishes after every action click, whether or not a screen was started.
                this.finish();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Object tag = actionButton.getTag();
        // The instanceof check skips any tag that is not the animator; cancelling ends the
        // infinite repeat, so it stops updating the button once the activity is destroyed.
        if (tag != null) {
            if (tag instanceof ValueAnimator) {
                ValueAnimator animator = (ValueAnimator) tag;
                animator.cancel();
            }
        }

    }


}
