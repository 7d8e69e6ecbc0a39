/*
 * Runs a photo-cleaning flow inside one activity by swapping fragments in the R.id.fl_container
 * slot. A loading animation shows while MediaStoreScanner runs on a background thread. Next comes
 * a PhotoGroupsFragment built from photoModel, then a PhotoCleanFragment for one size group, and a
 * ScanningFragment while DeletePhotosTask removes the chosen items. Storage permission gates
 * entry: without it a ChoiceDialog is shown, and a callback finishes the activity if permission is
 * still missing. currentFragment is non-null only while a single group's list is on screen, and
 * onBackPressed uses it to choose between leaving, confirming or returning to the overview.
 * photoModel is lateinit, so it must be assigned before showOverview or showCategory runs.
 */
package com.quaravik.android.clean.photoclean

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import app.ads.dialog.loadBanner
import app.ads.dialog.reportIssue
import app.ui.dialog.CommonDialog
import app.analytics.firebase.AppUtils
import app.analytics.firebase.FirebaseAnalyticsHelper
import app.analytics.firebase.RemoteConfigHelper
import app.core.ResourceIds
import app.core.TextDecoder
import app.ads.dialog.AdLoader2
import app.clean.ui.ChoiceDialog
import app.clean.photo.BackPressHandler
import app.clean.photo.DeletePhotosTask
import app.clean.photo.GroupType
import app.clean.photo.LoadingAnimationFragment
import app.clean.photo.MediaStoreScanner
import app.clean.photo.PhotoCleanFragment
import app.clean.photo.PhotoCleanLaunchAction
import app.clean.photo.runPhotoCleanProgress
import app.clean.photo.PhotoCleanStateHandler
import app.clean.photo.PhotoDeleteHandler
import app.clean.photo.PhotoGroupsFragment
import app.clean.photo.PhotoSizeGroups
import app.clean.photo.ScanningFragment
import app.permission.LogLevel
import app.permission.PermissionCheckCallback
import com.quaravik.android.R
import com.quaravik.android.result.ResultActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class PhotoCleanActivity : AppCompatActivity() {

    companion object Launcher {
        init {
            TextDecoder.decode("")
        }

        /**
         * Adds FLAG_ACTIVITY_NEW_TASK only for non-Activity contexts such as an application
         * context, because Android requires a new task when an activity is started from outside an
         * activity. The source is stored under the same key that the source property reads back.
         */
        fun start(context: Context, source: String?) {
            val intent = Intent(context, PhotoCleanActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra(TextDecoder.decode(""), source)
            context.startActivity(intent)
        }
    }

    /**
     * Lazy, so the intent is read on first access after creation; it yields null when the intent
     * or the extra is absent.
     */
    private val source by lazy { intent?.getStringExtra(TextDecoder.decode("")) }

    lateinit var photoModel: PhotoSizeGroups

    /**
     * Only showCategory assigns a fragment here; every other screen resets it to null, which
     * onBackPressed reads as "leave the activity".
     */
    private var currentFragment: PhotoCleanFragment? = null
    /**
     * Holds the main-thread progress job started in showLoadingPage so that onDestroy can cancel
     * it.
     */
    var loadJob: Job? = null
    /**
     * Set to true whenever onAdLoaded runs, whatever level it was given.
     */
    private var adLoaded = false
    var isRunning = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_screenshot_photo_clean_activity)
        ResultActivity.type = 70
        val lifecycle = this.lifecycle
        val sign = TextDecoder.decode("")
        loadBanner(lifecycle, findViewById<FrameLayout>(ResourceIds.fl_ad_container), sign, R.layout.layout_screenshot_banner_ad_full)

        // Logs a different analytics event for each listed LogLevel, then marks adLoaded; a level
        // not listed logs nothing but still sets the flag.
        val onAdLoaded: (LogLevel) -> Unit = {
            when (it) {
                LogLevel.SUCCESS -> {
                    FirebaseAnalyticsHelper.getInstance().logMessageEvent(TextDecoder.decode(""), TextDecoder.decode(""))
                }
                LogLevel.INFO -> {
                    FirebaseAnalyticsHelper.getInstance().logTwoValueEvent(TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""))
                }
                LogLevel.WARNING -> {
                    FirebaseAnalyticsHelper.getInstance().logTwoValueEvent(TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""))
                }
            }
            adLoaded = true
        }

        // Ignores its Boolean argument and checks storage permission again, so the outcome follows
        // the real permission state rather than what the caller reports.
        val onPermissionGranted: (Boolean) -> Unit = {
            if (AppUtils.hasStoragePermission()) {
                showLoadingPage(this)
            } else {
                finish()
            }
        }

        // Fast path: when permission is already held, the loading page opens directly and the
        // dialog is never built.
        if (AppUtils.hasStoragePermission()) {
            onPermissionGranted(true)
            return
        }
        if (!AppUtils.isActivityAlive(this)) return
        try {
            // Both callbacks reach the dialog through PermissionCheckCallback. onAdLoaded(SUCCESS)
            // runs right after the dialog is shown, before the user answers; if showing throws,
            // neither runs.
            AppUtils.showDialogSafely(ChoiceDialog(false, this, PermissionCheckCallback(onPermissionGranted, onAdLoaded, this)))
            onAdLoaded(LogLevel.SUCCESS)
        } catch (error: Throwable) {
            return
        }
    }

    /**
     * 定义showLoadingPage函数
     *
     * @param activity
     */
    private fun showLoadingPage(activity: PhotoCleanActivity) {
        // The try covers only the screen swap and styling, so the scan below still starts even if
        // this part throws.
        try {
            val fragment = LoadingAnimationFragment().apply {
                arguments = Bundle()
            }
            activity.supportFragmentManager
                .beginTransaction()
                .replace(R.id.fl_container, fragment)
                .commit()
            // The loading screen has no selection, so a null value makes back finish the activity.
            activity.currentFragment = null
            activity.findViewById<AppCompatImageView>(ResourceIds.iv_back).setColorFilter(Color.WHITE)
            activity.findViewById<AppCompatTextView>(ResourceIds.tv_title).setTextColor(Color.WHITE)
            activity.window.statusBarColor = Color.parseColor(TextDecoder.decode(""))
            FirebaseAnalyticsHelper.getInstance().logEvent(TextDecoder.decode(""), null)
        } catch (e: Throwable) {
        }

        // A monotonic timestamp taken just before the scan launches and handed to the state
        // handler.
        val scanStartTime = SystemClock.elapsedRealtime()
        val context = activity.applicationContext
        val callback = PhotoCleanStateHandler(activity, scanStartTime)

        // The scan runs on the IO dispatcher, off the main thread, with the handler built above as
        // its callback.
        CoroutineScope(Dispatchers.IO).launch {
            MediaStoreScanner(context, callback).scan()
        }
        val backButton = activity.findViewById<AppCompatImageView>(ResourceIds.iv_back)
        AppUtils.setSafeClickListener(backButton, BackPressHandler(activity))

        // The progress animation starts only when the remote config value equals exactly 2; any
        // other value, the default included, skips it and leaves loadJob null.
        if (2 == RemoteConfigHelper.getInstance().getIntWithDefault(TextDecoder.decode(""))) {
            // MainScope runs on the main dispatcher, which the progress UI needs; the job is kept
            // so onDestroy can cancel it.
            activity.loadJob = MainScope().launch {
                runPhotoCleanProgress(activity)
            }
        }
    }

    /**
     * 定义showCleanResult函数
     *
     * @param activity
     * @param items
     */
    private fun showCleanResult(activity: PhotoCleanActivity, items: List<PhotoScanner.PhotoItem>) {
        // Returns early when the activity is finishing or destroyed, so no fragment transaction is
        // tried on a dead activity.
        if (activity.isFinishing || activity.isDestroyed) return
        try {
            val fragment = ScanningFragment()
            activity.supportFragmentManager.beginTransaction().replace(R.id.fl_container, fragment).commit()
            // The scanning screen has no selection, so back from here leaves the activity.
            activity.currentFragment = null
            activity.findViewById<AppCompatTextView>(ResourceIds.tv_title).setText(R.string.title_active_photosClean)
            activity.findViewById<AppCompatImageView>(ResourceIds.iv_back).setColorFilter(Color.WHITE)
            activity.findViewById<AppCompatTextView>(ResourceIds.tv_title).setTextColor(Color.WHITE)
            activity.window.statusBarColor = Color.parseColor(TextDecoder.decode(""))
            FirebaseAnalyticsHelper.getInstance().logEvent(TextDecoder.decode(""), null)

            // A fresh timestamp for the deletion phase, passed along with the same item list that
            // DeletePhotosTask deletes.
            val scanStartTime = SystemClock.elapsedRealtime()
            val context = activity.applicationContext
            val deleteCallback = PhotoCleanLaunchAction(activity, scanStartTime, items)
            CoroutineScope(Dispatchers.IO).launch {
                DeletePhotosTask(items, context, deleteCallback).deleteAll()
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * 定义showCategoryList函数
     *
     * @param activity
     */
    private fun showCategoryList(activity: PhotoCleanActivity) {
        activity.showOverview()
    }

    /**
     * Public forms that pass this activity to the private versions.
     */
    fun showCategoryList() = showCategoryList(this)

    fun showCleanResult(items: List<PhotoScanner.PhotoItem>) = showCleanResult(this, items)

    /**
     * 定义showCategory函数
     *
     * @param activity
     * @param categoryType 照片分组类型
     * */
    private fun showCategory(activity: PhotoCleanActivity, categoryType: GroupType) {
        // The title and item list both come from the group type. For example, GroupType.LARGE sets
        // clean_large_photos and uses photoModel.largePhotos; any type other than SMALL, MEDIUM or
        // LARGE falls through to the huge group.
        if (activity.isFinishing || activity.isDestroyed) return
        try {
            val photos = when (categoryType) {
                GroupType.SMALL -> {
                    activity.findViewById<AppCompatTextView>(ResourceIds.tv_title).setText(R.string.clean_small_photos)
                    activity.photoModel.smallPhotos
                }

                GroupType.MEDIUM -> {
                    activity.findViewById<AppCompatTextView>(ResourceIds.tv_title).setText(R.string.clean_medium_photos)
                    activity.photoModel.mediumPhotos
                }

                GroupType.LARGE -> {
                    activity.findViewById<AppCompatTextView>(ResourceIds.tv_title).setText(R.string.clean_large_photos)
                    activity.photoModel.largePhotos
                }

                else -> {
                    activity.findViewById<AppCompatTextView>(ResourceIds.tv_title).setText(R.string.clean_huge_photos)
                    activity.photoModel.hugePhotos
                }
            }

            // Clears selection on every item of the group, so reopening a group starts with
            // nothing checked. These are the shared objects in photoModel, so the change is seen
            // everywhere.
            photos.forEach { it.isSelected = false }
            val updateHandler = PhotoDeleteHandler(activity)

            val cleanFragment = PhotoCleanFragment().apply {
                photoItems = photos
                onSelectionChanged = updateHandler
            }
            activity.supportFragmentManager.beginTransaction().replace(R.id.fl_container, cleanFragment).commit()
            // The only place currentFragment becomes non-null; onBackPressed reads its
            // selectedCount.
            activity.currentFragment = cleanFragment
            // The group list uses black icons and title, while the loading and scanning screens
            // use white.
            activity.findViewById<AppCompatImageView>(ResourceIds.iv_back).setColorFilter(Color.BLACK)
            activity.findViewById<AppCompatTextView>(ResourceIds.tv_title).setTextColor(Color.BLACK)
            activity.window.statusBarColor = Color.parseColor(TextDecoder.decode(""))
        } catch (e: Throwable) {
        }

    }

    /**
     * Reading photoModel before it is assigned throws, and the catch then leaves the current
     * screen unchanged.
     */
    fun showOverview() {
        if (isFinishing || isDestroyed) return
        try {
            val model = photoModel
            // Tapping a group opens that group's list through showCategory.
            val itemClickListener: (GroupType) -> Unit = { showCategory(this, it) }
            val overviewFragment = PhotoGroupsFragment().apply {
                data = model
                onItemSelected = itemClickListener
            }
            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_container, overviewFragment)
                .commit()
            // Back from the overview has nothing to confirm, so it leaves the activity.
            currentFragment = null
            findViewById<AppCompatImageView>(ResourceIds.iv_back).setColorFilter(Color.BLACK)
            findViewById<AppCompatTextView>(ResourceIds.tv_title).setTextColor(Color.BLACK)
            findViewById<AppCompatTextView>(ResourceIds.tv_title).setText(R.string.title_active_photosClean)
            window.statusBarColor = Color.parseColor(TextDecoder.decode(""))
        } catch (e: Throwable) {
        }
    }

    /**
     * super is not called, so each branch decides the outcome. Null means report and finish. Any
     * selection asks for confirmation; for example, 3 checked photos opens the dialog. No
     * selection returns to the overview.
     */
    override fun onBackPressed() {
        val fragment = currentFragment
        if (fragment == null) {
            AdLoader2.getInstance().reportIssue(this, TextDecoder.decode(""))
            finish()
        } else if (fragment.selectedCount > 0) {
            // The lambda given to CommonDialog returns to the overview through showCategoryList.
            val dialog = CommonDialog(this, null, { showCategoryList(this) })
            dialog.showInternal(
                AppUtils.getString2(R.string.leave_5),
                AppUtils.getString2(R.string.leave_6),
                positiveText = AppUtils.getString2(R.string.keep_cleaning),
                negativeText = AppUtils.getString2(R.string.leave)
            )
            // Replaces any dismiss listener with one that does nothing.
            dialog.dialog?.setOnDismissListener {}
            // If the dialog did not appear, it falls back to the overview so back still navigates.
            if (!dialog.isShowing()) showOverview()
        } else {
            showOverview()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the progress job and drops the reference so the finished activity holds no live
        // job.
        loadJob?.cancel()
        loadJob = null
    }
}
