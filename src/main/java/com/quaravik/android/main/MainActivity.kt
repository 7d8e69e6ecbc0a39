package com.quaravik.android.main

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelLazy
import app.base.ActivityRoutes
import app.billing.PackageChecker
import app.boost.flow.BatterySaverMode
import app.core.TextDecoder
import app.layout.HomeScanBinding
import app.notification.LaunchRouter
import app.notification.NotificationChannels
import app.notify.cache.AntiVirusLauncher
import app.notify.cache.BatterySaverLauncher
import app.notify.cache.MireRiaLauncher
import app.notify.cache.PelnoTiaLauncher
import app.notify.cache.PelnoTiaSecondLauncher
import app.notify.cache.PhoneBoostLauncher
import app.notify.cache.PhotoCleanLauncher
import app.notify.cache.ServiceStartAction
import app.notify.cache.MainCleanupAction
import app.notify.cache.ReviewRequestAction
import app.notify.cache.TimerViewModel
import app.notify.cache.WidgetPromptPopup
import app.result.view.DialogController
import app.result.view.PromptGate
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.quaravik.android.authority.AuthorityManagementActivity
import com.quaravik.android.autoclean.AutoCleanActivity
import com.quaravik.android.billing.IAPActivity
import com.quaravik.android.cooler.CPUCoolerActivity
import com.quaravik.android.saver.RunningAppListActivity
import com.quaravik.android.setting.SettingActivity
import com.quaravik.android.wifi.detection.WiFiDetectionActivity
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The home screen: the junk-clean header and the feature cards of `home_scan`, the settings, premium,
 * widget and notification buttons, the rating dialog, and the routes that widgets, notifications and
 * shortcuts send here (through [LaunchRouter.launchMain]).
 */
class MainActivity : AppCompatActivity() {

    lateinit var binding: HomeScanBinding

    /** The rating dialog while it shows ([MainCleanupAction], [ReviewRequestAction]). */
    var dialogController: DialogController? = null

    private val viewModel: TimerViewModel by ViewModelLazy(
        TimerViewModel::class, MainActivityViewModelStoreGetter(this), MainActivityViewModelFactoryGetter(this)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = HomeScanBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupTiles()
        // the self-promotion icon the view model loads goes into the native-ad frame
        viewModel.progressLiveData.observe(this) { icon ->
            binding.secondFrame.removeAllViews()
            if (icon != null) binding.secondFrame.addView(icon)
        }
        handleRoute(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleRoute(intent)
    }

    override fun onResume() {
        super.onResume()
        binding.blankView.visibility =
            if (NotificationChannels.areChannelsEnabled()) View.GONE else View.VISIBLE
        binding.homeCleanJunkView.visibility = View.VISIBLE
    }

    private fun setupTiles() {
        binding.homeCleanJunkView.setOnClickListener { MireRiaLauncher(this)() }
        binding.homeScanJunkView.setOnClickListener { MireRiaLauncher(this)() }
        binding.fifthCard.setOnClickListener { MireRiaLauncher(this)() }
        binding.sixthCard.setOnClickListener { PhoneBoostLauncher(this)() }
        binding.thirdCard.setOnClickListener { BatterySaverLauncher(this)() }
        binding.secondCard.setOnClickListener { AntiVirusLauncher(this)() }
        binding.firstCard.setOnClickListener { AntiVirusLauncher(this)() }
        binding.fourthCard.setOnClickListener { ServiceStartAction(this)() }
        binding.seventhCard.setOnClickListener { PhotoCleanLauncher(this)() }
        binding.ninthCard.setOnClickListener { PelnoTiaLauncher(this)() }
        binding.eighthCard.setOnClickListener { PelnoTiaSecondLauncher(this)() }
        binding.tenthCard.setOnClickListener { WiFiDetectionActivity.start(this) }
        binding.fourthImageButton.setOnClickListener { startActivity(Intent(this, SettingActivity::class.java)) }
        binding.secondImageButton.setOnClickListener { openPremium() }
        binding.seventhText.setOnClickListener { startActivity(Intent(this, AutoCleanActivity::class.java)) } // "clean automatically"
        binding.thirdImageButton.setOnClickListener {
            startActivity(Intent(this, AuthorityManagementActivity::class.java))
        }
        binding.firstImageButton.setOnClickListener {
            WidgetPromptPopup(this, MainActivityNoopActionOne).showAtLocation(binding.root, Gravity.BOTTOM, 0, 0)
        }
        binding.twelfthImage.visibility = if (PackageChecker.instance.isTrustedChannel()) View.VISIBLE else View.GONE
    }

    /** The routes [LaunchRouter.handleIntent] leaves to the home screen. */
    private fun handleRoute(intent: Intent?) {
        if (intent == null || LaunchRouter.handleIntent(this, intent)) return
        @Suppress("DEPRECATION")
        val route = runCatching { intent.getSerializableExtra(LaunchRouter.EXTRA_ROUTE) as? ActivityRoutes }.getOrNull()
            ?: return
        when (route) {
            ActivityRoutes.TOOLBAR_SETTINGS -> startActivity(Intent(this, SettingActivity::class.java))
            ActivityRoutes.TOOLBAR_RUNNING_APPS -> startActivity(Intent(this, RunningAppListActivity::class.java))
            ActivityRoutes.TOOLBAR_MEMORY, ActivityRoutes.TOOL_BOOST, ActivityRoutes.REMINDER_BOOST -> PhoneBoostLauncher(this)()
            ActivityRoutes.TOOLBAR_BATTERY, ActivityRoutes.TOOL_BATTERY, ActivityRoutes.REMINDER_BATTERY,
            ActivityRoutes.REMINDER_CHARGING, ActivityRoutes.BATTERY_SAVER -> BatterySaverLauncher(this)()
            ActivityRoutes.TOOLBAR_CLEAN, ActivityRoutes.REMINDER_JUNK_CLEAN, ActivityRoutes.REMINDER_STORAGE,
            ActivityRoutes.REMINDER_APP_UNINSTALL -> MireRiaLauncher(this)()
            ActivityRoutes.TOOL_APP_MANAGER, ActivityRoutes.REMINDER_APP_MANAGER -> PelnoTiaLauncher(this)()
            ActivityRoutes.REMINDER_ANTIVIRUS, ActivityRoutes.REMINDER_APP_INSTALL -> AntiVirusLauncher(this)()
            ActivityRoutes.REMINDER_CPU_COOLER -> CPUCoolerActivity.start(this, BatterySaverMode.NOTICE)
            ActivityRoutes.TOOL_WIFI, ActivityRoutes.REMINDER_WIFI -> WiFiDetectionActivity.start(this)
            else -> showMainPage()
        }
    }

    /** Brings the home page to the front (routes that name the home screen itself). */
    fun showMainPage() {
        dialogController?.dismissDialog()
        dialogController = null
        binding.root.scrollTo(0, 0)
    }

    private fun openPremium() {
        val intent = Intent(this, IAPActivity::class.java)
        intent.putExtra(TextDecoder.decode(""), IAPActivity.EntranceType.RESULT)
        startActivity(intent)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (dialogController == null && PromptGate.shouldShow(false)) {
            dialogController = DialogController(this, MainCleanupAction(this), ReviewRequestAction(this, 0))
            dialogController!!.show()
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        dialogController?.dismissDialog()
        dialogController = null
        super.onDestroy()
    }

    companion object {
        /** Set while the live wallpaper is being applied (WallpaperSetter). */
        @JvmField
        val wallpaperUpdating = AtomicBoolean(false)

        /** Launches Play's in-app review once the request for it succeeded. */
        @JvmStatic
        fun onReviewFinished(manager: ReviewManager, activity: MainActivity, task: Task<ReviewInfo>) {
            if (task.isSuccessful && !activity.isFinishing) {
                manager.launchReviewFlow(activity, task.result)
            }
        }
    }
}
