package app.notify.cache

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.widget.ImageView

import androidx.activity.ComponentActivity

import com.quaravik.android.R

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.Downsampler
import com.bumptech.glide.load.resource.gif.GifOptions
import com.bumptech.glide.request.RequestOptions

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.runBlocking

import app.analytics.firebase.RemoteConfigHelper
import app.cleaner.CacheController
import app.core.TextDecoder
import app.report.AdStatus
import ads.nativeloader.WebPageCache
import app.notify.cache.state.timer.model.TimerState
import app.base.PreferenceStore

import vendor.ads.core.base.ADS
import app.ad.base.AdBase
import app.notify.cache.AdListener
import r.f.b.a.d.event.EventLogger
import r.f.b.a.d.event.ResumeEventTask
import r.f.b.a.thread.TaskExecutor
import app.ad.core.AdManager
import app.ad.click.ClickState
import app.ad.click.ClickListener
import app.ad.click.TrackedAd

class TimerViewModel : ViewModel() {

    var timerState: TimerState? = TimerState.INITIAL
    var startTime: Long = 0
    var showErrors = false

    companion object {
        val startLabel = TextDecoder.decodeString("")
        val stopLabel = TextDecoder.decodeString("")

        private const val MSG_STUFF = 1
    }

    val adListener: CacheController = object : CacheController {
        override fun setCleanable(time: Long, cleanable: Boolean) {
            runCatching {
                startTime = time
                getLiveData().postValue(TimedKey(TimerEvent.STARTED, time))
                timerState = TimerState.RUNNING
            }
        }

        override fun reset() {
            timerState = TimerState.STOPPED
        }

        override fun setMaxSize(size: Long) {

        }

        override fun setCachePath(path: String) {

        }

        override fun setPriority(priority: Int) {

        }

        override fun setExpiry(expiry: Long) {

        }
    }

    val liveTimerState by lazy {
        MutableLiveData<TimedKey>()
    }
    val progressLiveData by lazy {
        MutableLiveData<ImageView?>()
    }


    @SuppressLint("ConstantLocale")
    val dateFormat = SimpleDateFormat(TextDecoder.decodeString(""), Locale.getDefault())

    val progressListener: AdListener = object : AdListener {
        override fun onAdLoaded(adId: String?) {
            TextDecoder.decodeString("")
        }

        override fun onAdClosed() {
            TextDecoder.decodeString("")
        }

        override fun onAdClicked(adId: String?) {
            TextDecoder.decodeString("")
        }

        override fun onAdShown(adId: String?, extra: String?) {
            TextDecoder.decodeString("")
        }

        override fun onAdDismissed(adId: String?) {
            TextDecoder.decodeString("")
            val manager = AdManager.getInstance()
            var btn: ImageView? = null
            if (manager.isEnabled) {
                val ad = manager.config as TrackedAd
                ad.record.shownAt = System.currentTimeMillis()
                val clickState = ad.clickState
                if (clickState == null || !clickState.hasImage) {
                    // No image to show: record the status and notify the registered listener
                    val events = ad.events
                    val status = TextDecoder.decodeString("")
                    val impl = events as AdBase.AdEventsImpl
                    impl.adBase.record.status = status
                    val logger =
                        EventLogger.getInstance()
                    val record = impl.adBase.record
                    if (logger == null) {
                        throw NullPointerException()
                    }
                    TaskExecutor.getInstance()
                        .post(ResumeEventTask(logger, record))
                    val listeners = impl.adBase.listeners
                    if (listeners != null && listeners[adId] != null) {
                        impl.adBase.listeners[adId]!!.onAdError(adId, status)
                    }
                } else {
                    val state = ad.clickState
                    if (state != null) {
                        btn = ImageView(ADS.getAppContext())
                        val options = RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                        val format =
                            DecodeFormat.PREFER_ARGB_8888
                        val requestOptions = options
                            .set(Downsampler.DECODE_FORMAT, format)
                            .set(GifOptions.DECODE_FORMAT, format)
                        val placeholder = ADS.placeholderRes
                        if (placeholder != 0) {
                            requestOptions.placeholder(placeholder)
                                .error(ADS.placeholderRes)
                        }
                        val requestManager =
                            Glide.with(ADS.getAppContext())
                        synchronized(requestManager) {
                            requestManager.applyDefaultRequestOptions(requestOptions)
                        }
                        requestManager.load(state.imageUrl)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .override(
                                Integer.MIN_VALUE,
                                Integer.MIN_VALUE
                            )
                            .into(btn)
                        val stateEvents = state.events
                        if (stateEvents != null) {
                            val impl = stateEvents as AdBase.AdEventsImpl
                            impl.adBase.record.status = TextDecoder.decodeString("")
                            val logger =
                                EventLogger.getInstance()
                            val record = impl.adBase.record
                            if (logger == null) {
                                throw NullPointerException()
                            }
                            TaskExecutor.getInstance()
                                .post(ResumeEventTask(logger, record))
                        }

                        btn.setOnClickListener(ClickListener(state, adId))
                    }
                }
            }
            progressLiveData.postValue(btn)
        }

        override fun onAdError(adId: String?, extra: String?) {
            TextDecoder.decodeString("")
        }

        override fun onAdExposed(adId: String?) {
            TextDecoder.decodeString("")
        }

        override fun onAdReward(adId: String?) {
            TextDecoder.decodeString("")
        }

        override fun onAdPlayed(adId: String?, extra: String?) {
            TextDecoder.decodeString("")
        }
    }

    val tickHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            TextDecoder.decodeString("")
            if (MSG_STUFF == msg.what) {
                when {
                    WebPageCache.getPage(TextDecoder.decodeString("")) == AdStatus.READY -> {
                        TextDecoder.decodeString("")
                        liveTimerState.postValue(TimedKey(TimerEvent.READY))
                    }
                    WebPageCache.getPage(TextDecoder.decodeString("")) == AdStatus.IDLE -> {
                        TextDecoder.decodeString("")
                    }
                    else -> {
                        TextDecoder.decodeString("")
                        if (showErrors) {
                            WebPageCache.cachePage(
                                TextDecoder.decodeString(""),
                                R.layout.reminder_entry
                            )
                        }
                    }
                }
                // Poll again after the configured delay, at least one second
                sendEmptyMessageDelayed(
                    MSG_STUFF,
                    (RemoteConfigHelper.getLong(TextDecoder.decodeString("")))
                        .coerceAtLeast(1000L)
                )
            } else super.handleMessage(msg)
        }
    }

    fun getLiveData(): MutableLiveData<TimedKey> = liveTimerState

    @Throws(InterruptedException::class)
    fun computeDuration(): Int {

        val key = formatTimestamp(TextDecoder.decodeString(""))
        TextDecoder.decodeString("")
        val mTimeMillis: Long
        var durationMillis = 0L

        // Reads the stored value for today's key synchronously
        runBlocking {
            durationMillis = PreferenceStore.getLong(key, 0L)
        }
        mTimeMillis = durationMillis
        return mTimeMillis.toInt()
    }

    fun formatTimestamp(suffix: String): String =
        "${dateFormat.format(Date(System.currentTimeMillis()))}$suffix"
}
