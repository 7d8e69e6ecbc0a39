package com.quaravik.android.notify.clean

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.notify.clean.NotificationCleanHelper
import com.quaravik.android.R

/**
 * Asks for notification access through the system setting; once it is granted, opens the list.
 */
class NotificationCleanIntroActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification_clean_intro)
        findViewById<View>(R.id.iv_notification_clean_back).setOnClickListener { finish() }
        findViewById<View>(R.id.tv_notification_clean_now).setOnClickListener {
            startActivity(Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS))
        }
    }

    // back from the system setting: with access granted the list opens in place of this screen
    override fun onResume() {
        super.onResume()
        if (NotificationCleanHelper.isCleanFeatureReady()) {
            NotificationCleanActivity.launch(this)
            finish()
        }
    }
}
