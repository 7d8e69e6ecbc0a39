package com.quaravik.android.clean.pelnotia

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.analytics.firebase.AppUtils
import app.cache.rules.TikTokCleanRule
import app.cache.rules.WhatsPelnoTiaRule
import app.cache.task.CleanupLambda
import app.clean.CacheCleaner
import app.clean.CacheStorageCleaner
import app.clean.ui.CountdownFragment
import app.cleaner.ResultDispatcher
import app.core.TextDecoder
import app.pelnotia.detail.AnimationFragment
import app.pelnotia.detail.CleanAdRunnable
import app.pelnotia.detail.CleanCategory
import app.pelnotia.detail.CleanResultHandler
import app.pelnotia.detail.DelayedFinishRunnable
import app.storage.stats.CacheStatistics
import com.quaravik.android.R
import com.quaravik.android.result.ResultActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Deep clean of one social app (WhatsApp or TikTok): scans the app's folders with its cleaning
 * rules while AnimationFragment plays, lists the CACHE/FILE sub-categories (PelnoTiaFragment),
 * deletes the chosen ones during CountdownFragment and opens the result page.
 */
class PelnoTiaActivity : AppCompatActivity() {

    enum class Origin { DEFAULT }

    /** The list screen's OK: the selected size and the selected sub-categories (CACHE_IMG, FILE_VIDEO...). */
    interface CleanSelectionListener {
        fun onSelectionChanged(size: Long, subtypes: List<String>)
    }

    interface OnCleaningItemListener : CleanSelectionListener

    companion object {
        /** Shortest time the scan animation shows. */
        private const val MIN_SCAN_MILLIS = 3000L
        private const val EXTRA_CATEGORY = "category"
        private const val EXTRA_ORIGIN = "origin"

        @JvmStatic
        fun start(context: Context, category: CleanCategory, origin: Origin) {
            val intent = Intent(context, PelnoTiaActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra(EXTRA_CATEGORY, category)
            intent.putExtra(EXTRA_ORIGIN, origin)
            context.startActivity(intent)
        }

        /** End of the flow: the result page of this app's clean, [size] bytes cleaned. */
        @JvmStatic
        fun onDelayedFinish(activity: PelnoTiaActivity, size: Long) {
            if (!AppUtils.isActivityAlive(activity)) return
            ResultActivity.start(activity, activity.resultType, size)
            activity.finish()
        }
    }

    val handler = Handler(Looper.getMainLooper())

    val category: CleanCategory by lazy {
        intent?.getSerializableExtra(EXTRA_CATEGORY) as? CleanCategory ?: CleanCategory.APPS
    }

    /** Result page type: 201 WhatsApp, 202 TikTok. */
    private val resultType get() = if (category == CleanCategory.CACHE) 202 else 201

    lateinit var statistics: CacheStatistics

    val listener = object : OnCleaningItemListener {
        override fun onSelectionChanged(size: Long, subtypes: List<String>) {
            startClean(size, subtypes)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_clean)
        ResultActivity.reportResult(resultType)
        AppUtils.replaceFragment(this, R.id.container, AnimationFragment().apply {
            arguments = Bundle().apply { putSerializable(TextDecoder.decode(""), category) }
        })
        val rule = if (category == CleanCategory.CACHE) TikTokCleanRule() else WhatsPelnoTiaRule()
        val startTime = System.currentTimeMillis()
        val context = applicationContext
        lifecycleScope.launch(Dispatchers.IO) {
            CacheStorageCleaner(
                rule, context, CacheCleaner.getInstance(),
                ResultDispatcher(startTime, rule, MIN_SCAN_MILLIS, handler, CleanResultHandler(this@PelnoTiaActivity))
            ).clean()
        }
    }

    private fun startClean(size: Long, subtypes: List<String>) {
        if (!AppUtils.isActivityAlive(this)) return
        val countdown = CountdownFragment.newInstance(size, 2000L)
        AppUtils.replaceFragment(this, R.id.container, countdown)
        val context = applicationContext
        val stats = statistics
        lifecycleScope.launch(Dispatchers.IO) {
            CleanupLambda(stats, subtypes, context) {
                handler.post(CleanAdRunnable(this@PelnoTiaActivity, countdown, size))
            }.execute()
        }
    }

    /** Nothing found: straight on to the result page after a short pause. */
    fun finishWithDelay() {
        handler.postDelayed(DelayedFinishRunnable(this, 0L), 500L)
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
