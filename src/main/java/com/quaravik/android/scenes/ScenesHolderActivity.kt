package com.quaravik.android.scenes

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.core.TextDecoder
import app.notification.NotifyKind
import app.notification.SceneType
import app.analytics.firebase.AppUtils as SplashUtils
import app.analytics.firebase.AppUtils.pendingIntentFlags
import app.tip.ui.TipFragment
import app.tip.ui.TipFragment2
import app.analytics.firebase.AppUtils
import app.analytics.firebase.FirebaseAnalyticsHelper
import java.lang.ref.WeakReference

open class ScenesHolderActivity : AppCompatActivity() {
    companion object {
        val sceneTypeExtra = TextDecoder.decodeString("")
        val sceneIdExtra = TextDecoder.decodeString("")

        @SuppressLint("UnspecifiedImmutableFlag")
        fun launch(context: Context, sceneType: NotifyKind, sceneId: Long? = null) {
            val intent = Intent(context, ScenesHolderActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                putExtra(sceneTypeExtra, sceneType)
                putExtra(sceneIdExtra, sceneId)
            }

            try {
                PendingIntent.getActivity(context, AppUtils.nextRequestCode(), intent, pendingIntentFlags).send()
            } catch (_: Throwable) {
                // Fall back to a direct start when the pending intent cannot be sent
                context.startActivity(intent)
            }
        }

        /** A re-engagement scene: shown as its TipFragment2 card. */
        fun launch(context: Context, sceneType: SceneType, sceneId: Long? = null) {
            context.startActivity(Intent(context, ScenesHolderActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(sceneTypeExtra, sceneType).putExtra(sceneIdExtra, sceneId))
        }
    }

    val container by lazy { FrameLayout(this).apply {
        id = View.generateViewId()
    } }

    override fun finish() {
        try {
            window?.decorView?.alpha = 0f
        } catch (_: Throwable) {

        }
        try {
            super.finish()
        } catch (_: Throwable) {

        }
    }

    override fun onBackPressed() {
    }

    fun handleIntent(intent: Intent) {
        try {
            val contextRef = WeakReference(this)
            val intentRef = WeakReference(intent)
            (intent.getSerializableExtra(sceneTypeExtra) as? SceneType)?.let {
                AppUtils.replaceFragment(this, container.id, TipFragment2.newInstance(it, intent.getLongExtra(sceneIdExtra, 0L)))
                return
            }
            val sceneType = intent.getSerializableExtra(sceneTypeExtra) as? NotifyKind
            if (sceneType == null) {
                finish()
                return
            }
            val fragmentContainerId = container.id
            when (sceneType) {
                NotifyKind.SPAM_ALERT -> {
                    AppUtils.replaceFragment(
                        this, fragmentContainerId,
                        TipFragment.newInstance(sceneType, intent.getLongExtra(sceneIdExtra, 0L))
                    )
                    val eventLabel = TextDecoder.decodeString("")
                    val bundle = Bundle()
                    bundle.putString(TextDecoder.decodeString(""), TextDecoder.decodeString(""))
                    bundle.putString(TextDecoder.decodeString(""), TextDecoder.decodeString(""))
                    bundle.putString(TextDecoder.decodeString(""), eventLabel)
                    FirebaseAnalyticsHelper.logEvent(TextDecoder.decodeString(""), bundle)
                }
                NotifyKind.WEIGHT_ALERT -> {
                    AppUtils.replaceFragment(
                        this, fragmentContainerId,
                        TipFragment.newInstance(sceneType)
                    )
                    val eventLabel = TextDecoder.decodeString("")
                    val bundle = Bundle()
                    bundle.putString(TextDecoder.decodeString(""), TextDecoder.decodeString(""))
                    bundle.putString(TextDecoder.decodeString(""), TextDecoder.decodeString(""))
                    bundle.putString(TextDecoder.decodeString(""), eventLabel)
                    FirebaseAnalyticsHelper.logEvent(TextDecoder.decodeString(""), bundle)
                }
                NotifyKind.THANKS -> {
                    AppUtils.replaceFragment(
                        this, fragmentContainerId,
                        TipFragment.newInstance(sceneType)
                    )
                    val eventLabel = TextDecoder.decodeString("")
                    val bundle = Bundle()
                    bundle.putString(TextDecoder.decodeString(""), TextDecoder.decodeString(""))
                    bundle.putString(TextDecoder.decodeString(""), TextDecoder.decodeString(""))
                    bundle.putString(TextDecoder.decodeString(""), eventLabel)
                    FirebaseAnalyticsHelper.logEvent(TextDecoder.decodeString(""), bundle)
                }
                NotifyKind.QUIZ_NEW -> {
                    AppUtils.replaceFragment(
                        this,
                        fragmentContainerId,
                        TipFragment.newInstance(sceneType)
                    )
                    val eventLabel = TextDecoder.decodeString("")
                    val bundle = Bundle()
                    bundle.putString(TextDecoder.decodeString(""), TextDecoder.decodeString(""))
                    bundle.putString(TextDecoder.decodeString(""), TextDecoder.decodeString(""))
                    bundle.putString(TextDecoder.decodeString(""), eventLabel)
                    FirebaseAnalyticsHelper.logEvent(TextDecoder.decodeString(""), bundle)
                }
                NotifyKind.QUIZ -> {
                    AppUtils.replaceFragment(
                        this,
                        fragmentContainerId,
                        TipFragment.newInstance(sceneType)
                    )
                    val eventLabel = TextDecoder.decodeString("")
                    val bundle = Bundle()
                    bundle.putString(TextDecoder.decodeString(""), TextDecoder.decodeString(""))
                    bundle.putString(TextDecoder.decodeString(""), TextDecoder.decodeString(""))
                    bundle.putString(TextDecoder.decodeString(""), eventLabel)
                    FirebaseAnalyticsHelper.logEvent(TextDecoder.decodeString(""), bundle)
                }
                NotifyKind.DISABLE_NOTIFICATION -> {
                    AppUtils.replaceFragment(
                        this, fragmentContainerId,
                        TipFragment.newInstance(sceneType)
                    )
                    val eventLabel = TextDecoder.decodeString("")
                    val bundle = Bundle()
                    bundle.putString(TextDecoder.decodeString(""), TextDecoder.decodeString(""))
                    bundle.putString(TextDecoder.decodeString(""), TextDecoder.decodeString(""))
                    bundle.putString(TextDecoder.decodeString(""), eventLabel)
                    FirebaseAnalyticsHelper.logEvent(TextDecoder.decodeString(""), bundle)
                }
                NotifyKind.MOVE_TO_SPAM -> {
                    AppUtils.replaceFragment(
                        this, fragmentContainerId,
                        TipFragment.newInstance(sceneType)
                    )
                    val eventLabel = TextDecoder.decodeString("")
                    val bundle = Bundle()
                    bundle.putString(TextDecoder.decodeString(""), TextDecoder.decodeString(""))
                    bundle.putString(TextDecoder.decodeString(""), TextDecoder.decodeString(""))
                    bundle.putString(TextDecoder.decodeString(""), eventLabel)
                    FirebaseAnalyticsHelper.logEvent(TextDecoder.decodeString(""), bundle)
                }
                NotifyKind.FINISH_SPAM_NOT_BASE -> {
                    AppUtils.replaceFragment(
                        this, fragmentContainerId,
                        TipFragment.newInstance(sceneType)
                    )
                    val eventLabel = TextDecoder.decodeString("")
                    val bundle = Bundle()
                    bundle.putString(TextDecoder.decodeString(""), TextDecoder.decodeString(""))
                    bundle.putString(TextDecoder.decodeString(""), TextDecoder.decodeString(""))
                    bundle.putString(TextDecoder.decodeString(""), eventLabel)
                    FirebaseAnalyticsHelper.logEvent(TextDecoder.decodeString(""), bundle)
                }
                NotifyKind.PROBLEM_SPAM -> {
                    AppUtils.replaceFragment(
                        this, fragmentContainerId,
                        TipFragment.newInstance(sceneType)
                    )
                    val eventLabel = TextDecoder.decodeString("")
                    val bundle = Bundle()
                    bundle.putString(TextDecoder.decodeString(""), TextDecoder.decodeString(""))
                    bundle.putString(TextDecoder.decodeString(""), TextDecoder.decodeString(""))
                    bundle.putString(TextDecoder.decodeString(""), eventLabel)
                    FirebaseAnalyticsHelper.logEvent(TextDecoder.decodeString(""), bundle)
                }
                NotifyKind.FINISH_INSTALLING_NOT_CHECK -> {
                    AppUtils.replaceFragment(
                        this, fragmentContainerId,
                        TipFragment.newInstance(sceneType)
                    )
                    val eventLabel = TextDecoder.decodeString("")
                    val bundle = Bundle()
                    bundle.putString(TextDecoder.decodeString(""), TextDecoder.decodeString(""))
                    bundle.putString(TextDecoder.decodeString(""), TextDecoder.decodeString(""))
                    bundle.putString(TextDecoder.decodeString(""), eventLabel)
                    FirebaseAnalyticsHelper.logEvent(TextDecoder.decodeString(""), bundle)
                }
                NotifyKind.SPAM_HELP_FULL -> {
                    AppUtils.replaceFragment(
                        this, fragmentContainerId,
                        TipFragment2.newInstance(SceneType.CHARGING)
                    )
                    val eventLabel = TextDecoder.decodeString("")
                    val bundle = Bundle()
                    bundle.putString(TextDecoder.decodeString(""), TextDecoder.decodeString(""))
                    bundle.putString(TextDecoder.decodeString(""), TextDecoder.decodeString(""))
                    bundle.putString(TextDecoder.decodeString(""), eventLabel)
                    FirebaseAnalyticsHelper.logEvent(TextDecoder.decodeString(""), bundle)
                }
                // a kind no card here is made for: nothing to show
                else -> finish()
            }
        } catch (_: Throwable) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SplashUtils.checkSplashActivity(this)
        this.setContentView(container)

        container.setOnClickListener { }

        handleIntent(this.intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }


    override fun onResume() {
        try {
            super.onResume()
        } catch (_: Throwable) {
            finish()
        }
    }
}
