package com.quaravik.android.notify.clean

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import androidx.appcompat.app.AppCompatActivity
import app.clean.anim.CleanFragment
import app.clean.anim.IntCallback
import app.clean.anim.IntChangeListener
import app.clean.anim.NotificationCleanFragment
import app.notify.clean.ListRegistry
import app.notify.clean.SeedAppListTask
import com.quaravik.android.R
import com.quaravik.android.notify.clean.service.CleanNotificationForegroundService
import com.quaravik.android.result.ResultActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The list of blocked notifications ([NotificationCleanFragment]); "clean all" plays the clean animation
 * ([CleanFragment]) and then opens the result page (type 60).
 */
class NotificationCleanActivity : AppCompatActivity(), IntCallback, IntChangeListener {

    private val scope = MainScope()
    private var service: CleanNotificationForegroundService.ServiceController? = null

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            service = binder as CleanNotificationForegroundService.ServiceController
        }

        override fun onServiceDisconnected(name: ComponentName?) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification_clean)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.notification_clean_container, NotificationCleanFragment())
                .commit()
        }
        bindService(Intent(this, CleanNotificationForegroundService::class.java), serviceConnection, BIND_AUTO_CREATE)
        // fills the whitelist from the stored app list (seeded on first run)
        scope.launch(Dispatchers.IO) {
            SeedAppListTask(this@NotificationCleanActivity).seedAppList()
        }
    }

    // "clean all" on the list: animate one icon per cleaned notification
    override fun onValue(value: Int) {
        val fragment = CleanFragment()
        fragment.arguments = Bundle().apply { putInt(CleanFragment.ARG_COUNT, value) }
        supportFragmentManager.beginTransaction()
            .replace(R.id.notification_clean_container, fragment)
            .commitAllowingStateLoss()
    }

    // the animation is done: the list is empty, so the ongoing notification goes, and the result page follows
    override fun onChanged(value: Int) {
        ListRegistry.getEntries().clear()
        service?.hideCleanNotification()
        ResultActivity.startSimple(this, 60, true)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
        unbindService(serviceConnection)
    }

    companion object {
        @JvmStatic
        fun launch(activity: Activity) {
            activity.startActivity(Intent(activity, NotificationCleanActivity::class.java))
        }
    }
}
