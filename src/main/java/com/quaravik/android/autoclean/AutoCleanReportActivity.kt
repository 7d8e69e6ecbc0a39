/*
 * Shows a two-tab report screen: a ViewPager2 with VideoCleanFragment and ImageCleanFragment
 * pages, labelled through TabLayoutMediator. Callers open it through start, which writes a boolean
 * extra that onCreate reads back to decide whether to open on the second tab.
 */
package com.quaravik.android.autoclean

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayoutMediator

import app.analytics.firebase.AppUtils.getString2
import app.analytics.firebase.AppUtils.setSafeClickListener
import app.core.ResourceIds
import app.core.TextDecoder
import app.ixnevio.ImageCleanFragment
import app.ixnevio.VideoCleanFragment

class AutoCleanReportActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2131558437)
        findViewById<ViewPager2>(ResourceIds.vp2_report).apply {
            adapter = ReportPagerAdapter(this@AutoCleanReportActivity)
        }
        TabLayoutMediator(
            findViewById(ResourceIds.tab_report),
            findViewById(ResourceIds.vp2_report)
        ) { tab, position ->
            tab.text = getString2(if (position == 0) 2131820747 else 2131820685, null, 1)
        }.attach()
        // A missing intent or extra reads as false and keeps the first tab; true moves the pager
        // to position 1, the ImageCleanFragment page.
        val fromStart = intent?.getBooleanExtra(TextDecoder.decode(""), false) == true
        if (fromStart) {
            findViewById<ViewPager2>(ResourceIds.vp2_report).setCurrentItem(
                1
            )
        }
        findViewById<ImageView>(ResourceIds.iv_back).setSafeClickListener {
            finish()
        }
    }

    class ReportPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
        override fun getItemCount(): Int {
            return 2
        }

        /**
         * Position 0 is VideoCleanFragment and any other position is ImageCleanFragment, each
         * created fresh per call.
         */
        override fun createFragment(position: Int): Fragment {
            return if (position == 0) {
                VideoCleanFragment()
            } else {
                ImageCleanFragment()
            }
        }
    }

    companion object {

        /**
         * A context that is not an Activity has no task to launch into, so FLAG_ACTIVITY_NEW_TASK
         * is added before starting.
         */
        fun start(context: Context, fromStart: Boolean) {
            val intent = Intent(context, AutoCleanReportActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // The extra key is built by the same decode call that onCreate uses to read it, so the
            // two must stay in sync.
            intent.putExtra(TextDecoder.decode(""), fromStart)
            context.startActivity(intent)
        }

    }
}
