/*
 * Hosts a two-page settings screen: a ViewPager2 backed by AutoCleanPagerAdapter, with tabs
 * labelled through TabLayoutMediator, whose page changes drive AutoCleanPageListener to swap the
 * header title, description and Lottie animation. In onCreate, when PackageChecker does not report
 * a trusted channel, a full-screen, non-cancelable dialog is built around a DialogHelper, and the
 * method returns before the storage permission step. Otherwise, a missing storage permission
 * brings up a ChoiceDialog kept in exitDialog. The page callback registered in onCreate is removed
 * in onDestroy, so the two calls must stay paired.
 */
package com.quaravik.android.autoclean

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.google.android.material.tabs.TabLayoutMediator

import app.base.EventLogger
import app.analytics.firebase.AppUtils.dismissDialogSafely
import app.analytics.firebase.AppUtils.getString2
import app.analytics.firebase.AppUtils.hasStoragePermission
import app.analytics.firebase.AppUtils.setSafeClickListener
import app.analytics.firebase.AppUtils.showDialogSafely
import app.core.ResourceIds
import app.core.TextDecoder
import app.ixnevio.AutoCleanGrantAction
import app.ixnevio.AutoCleanPrimaryAction
import app.ixnevio.AutoCleanSecondaryAction
import app.ixnevio.IxneVioFragment
import app.ixnevio.IxneVioFragment2
import app.ixnevio.AutoCleanFinishAction
import app.ixnevio.AutoCleanIapAction
import app.ixnevio.DialogHelper
import app.ixnevio.DialogKeyListener
import app.billing.PackageChecker
import app.clean.ui.ChoiceDialog
import app.main.core.stats.StatsTracker

class AutoCleanActivity : AppCompatActivity() {

    /**
     * A single listener instance is kept in a field so onDestroy can unregister the same object
     * that onCreate registered.
     */
    private val pageListener = AutoCleanPageListener()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = Color.parseColor(TextDecoder.decode(""))
        setContentView(2131558436)

        // The adapter must be set before TabLayoutMediator.attach, because attaching to a
        // ViewPager2 that has no adapter throws.
        findViewById<ViewPager2>(ResourceIds.vp2_auto_setting).apply {
            adapter = AutoCleanPagerAdapter(this@AutoCleanActivity)
        }
        // Page 0 gets label 2131820747 and every other page gets 2131820685, the same pair the
        // report screen uses for its tabs.
        TabLayoutMediator(
            findViewById(ResourceIds.tab_auto_setting),
            findViewById(ResourceIds.vp2_auto_setting)
        ) { tab, position ->
            tab.text = getString2(if (position == 0) 2131820747 else 2131820685, null, 1)
        }.attach()
        findViewById<ViewPager2>(ResourceIds.vp2_auto_setting).registerOnPageChangeCallback(pageListener)

        //返回键
        findViewById<ImageView>(ResourceIds.iv_back).setSafeClickListener {
            finish()
        }

        //定时执行历史
        findViewById<ImageView>(ResourceIds.iv_auto_clean_report).setSafeClickListener {
            // Opens the report with fromStart false, so it stays on its first tab, then logs an
            // event whose bundle carries one decoded string under a decoded key.
            AutoCleanReportActivity.start(this, false)
            val action = TextDecoder.decode("")
            val bundle = Bundle()
            bundle.putString(TextDecoder.decode(""), action)
            EventLogger.logEvent(TextDecoder.decode(""), bundle)
        }

        // On this path the activity shows a blocking dialog and returns early, skipping the
        // storage permission check and both of its tracking calls.
        if (!PackageChecker.instance.isTrustedChannel) {
            val helper = DialogHelper(this, AutoCleanFinishAction(this), AutoCleanIapAction(this))
            // The helper is kept in the dialogHelper field; the Dialog itself is attached to
            // helper.dialog further down.
            dialogHelper = helper
            val decorView = helper.activity.window.decorView as ViewGroup
            // The decor view is passed only so the root gets layout params; attachToRoot is false,
            // so nothing is added to the window here.
            val root = LayoutInflater.from(helper.activity).inflate(2131558500, decorView, false)
            val closeView = root.findViewById<ImageView>(2131362259)
            val actionView = root.findViewById<TextView>(2131362997)
            // every view the dialog layout needs must be present
            val missingId = when {
                root.findViewById<ImageView>(2131362258) == null -> 2131362258
                closeView == null -> 2131362259
                actionView == null -> 2131362997
                root.findViewById<TextView>(2131362998) == null -> 2131362998
                root.findViewById<TextView>(2131362999) == null -> 2131362999
                root.findViewById<View>(2131363152) == null -> 2131363152
                root.findViewById<View>(2131363191) == null -> 2131363191
                else -> 0
            }
            // A missing view throws at once with the resource's entry name appended to the
            // message, instead of failing later when listeners are bound.
            if (missingId != 0) {
                val resourceName = root.resources.getResourceName(missingId)
                throw NullPointerException(TextDecoder.decode("") + resourceName)
            }
            // This cast requires the layout's root to be a ConstraintLayout; any other root type
            // throws ClassCastException.
            val rootLayout = root as ConstraintLayout
            val dialog = Dialog(helper.activity)
            // Neither back-cancel nor an outside touch closes it, so dismissal is left to the key
            // listener and the two click actions.
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            dialog.setContentView(rootLayout)
            helper.dialog = dialog
            // Gives the dialog window a transparent background and requests match-parent width and
            // height.
            dialog.window?.let { dialogWindow ->
                dialogWindow.setBackgroundDrawable(ColorDrawable(0))
                val attributes = dialogWindow.attributes
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT
                attributes.height = WindowManager.LayoutParams.MATCH_PARENT
            }
            helper.dialog?.setOnKeyListener(DialogKeyListener(helper))
            closeView.setSafeClickListener(AutoCleanPrimaryAction(helper))
            actionView.setSafeClickListener(AutoCleanSecondaryAction(helper))
            // Shown only after the key and click listeners are bound; a stat is then tracked and
            // onCreate ends.
            helper.dialog?.let { showDialogSafely(it) }
            StatsTracker.track(TextDecoder.decode(""))
            return
        }

        if (!hasStoragePermission()) {
            if (hasStoragePermission()) {
                exitDialog?.let { dismissDialogSafely(it) }
            } else {
                // A new ChoiceDialog is created only while exitDialog is still null.
                if (exitDialog == null)
                    exitDialog = ChoiceDialog(false, this, AutoCleanGrantAction(this))
                // On back key-down, dismisses the dialog and then runs the activity's back
                // handling; returning false leaves the key event unconsumed in every case.
                exitDialog?.setOnKeyListener { _, keyCode, event ->
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
                        exitDialog?.apply {
                            dismissDialogSafely(this)
                        }
                        onBackPressed()
                    }
                    return@setOnKeyListener false
                }
                exitDialog?.let { showDialogSafely(it) }
            }
            StatsTracker.track(TextDecoder.decode(""))
        } else {
            StatsTracker.track(TextDecoder.decode(""))
        }
    }

    /**
     * Removes the callback added in onCreate, so the pager stops calling into this activity's
     * listener.
     */
    override fun onDestroy() {
        super.onDestroy()
        findViewById<ViewPager2>(ResourceIds.vp2_auto_setting).unregisterOnPageChangeCallback(
            pageListener
        )
    }

    /**
     * Inner class so it can reach the activity's findViewById; position 0 loads one title,
     * description and animation set, and any other position loads the second set.
     */
    private inner class AutoCleanPageListener : ViewPager2.OnPageChangeCallback() {

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            if (position == 0) {
                findViewById<TextView>(ResourceIds.tv_title).setText(2131821079)
                findViewById<TextView>(ResourceIds.tv_auto_desc).setText(2131820646)
                // The image assets folder is set before setAnimation so the animation can look up
                // its images there.
                findViewById<LottieAnimationView>(ResourceIds.lav_header_ani).run {
                    imageAssetsFolder = TextDecoder.decode("")
                    setAnimation(TextDecoder.decode(""))
                }
            } else {
                findViewById<TextView>(ResourceIds.tv_title).setText(2131821078)
                findViewById<TextView>(ResourceIds.tv_auto_desc).setText(2131820637)
                findViewById<LottieAnimationView>(ResourceIds.lav_header_ani).run {
                    imageAssetsFolder = TextDecoder.decode("")
                    setAnimation(TextDecoder.decode(""))
                }
            }
            // After either branch the newly set animation loops without end and starts, so each
            // page switch restarts it.
            findViewById<LottieAnimationView>(ResourceIds.lav_header_ani).apply {
                repeatCount = LottieDrawable.INFINITE
                playAnimation()
            }
        }

    }

    /**
     * Holds the permission ChoiceDialog so the back-key handler dismisses the same instance that
     * was shown.
     */
    var exitDialog: ChoiceDialog? = null

    /**
     * Assigned only on the untrusted-channel path, so it stays null otherwise.
     */
    var dialogHelper: DialogHelper? = null


    /**
     * Two fixed pages: position 0 is IxneVioFragment2 and position 1 is IxneVioFragment, matching
     * the tab labels assigned by position; each call returns a new fragment, as
     * FragmentStateAdapter expects.
     */
    class AutoCleanPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
        override fun getItemCount(): Int {
            return 2
        }

        override fun createFragment(position: Int): Fragment {
            return if (position == 0) IxneVioFragment2() else IxneVioFragment()
        }
    }


}
