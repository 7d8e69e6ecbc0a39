/*
 * Starts the MoPub SDK once and tells observers of the shared instance when it is ready.
 * initialize returns early if the ad unit id is empty, the SDK is already initialized, or a start
 * is pending. Otherwise it sets initStarted, starts the SDK and installs a bounded thread pool as
 * the AsyncTasks executor. The SDK callback posts markInitialized to the main thread one second
 * later. That call sets initialized, clears initStarted and notifies observers with the ad unit
 * id.
 */
package ads.interstitial

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.mopub.common.MoPub
import com.mopub.common.SdkConfiguration
import com.mopub.common.util.AsyncTasks
import app.core.TextDecoder
import java.util.Observable
import java.util.concurrent.BlockingQueue
import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.JvmStatic

/**
 * MoPub SDK initialization helper.
 * Extends [Observable] to notify observers when initialization completes.
 */
class MoPubInitializer private constructor() : Observable() {

    companion object {
        @JvmField
        val instance = MoPubInitializer()

        @JvmStatic
        fun initialize(context: Context, adUnitId: String) {
            try {
                // Location awareness is disabled on every call, even one that then returns early.
                MoPub.setLocationAwareness(MoPub.LocationAwareness.DISABLED)
                if (TextUtils.isEmpty(adUnitId) || MoPub.isSdkInitialized() || initStarted) {
                    return
                }
                // The flag is set before initializeSdk, so calls made while startup is pending
                // return at the check above.
                initStarted = true
                val sdkConfiguration = SdkConfiguration.Builder(adUnitId).build()
                MoPub.initializeSdk(context, sdkConfiguration) {
                    postInitCallback(adUnitId)
                }
                AsyncTasks.setExecutor(executor)
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }

        fun postInitCallback(adUnitId: String) {
            Handler(Looper.getMainLooper()).postDelayed({ markInitialized(adUnitId) }, 1000)
        }

        fun markInitialized(adUnitId: String) {
            initialized = true
            initStarted = false
            // Observable sends nothing from notifyObservers unless setChanged was called first.
            instance.setChanged()
            instance.notifyObservers(adUnitId)
        }

        var initStarted = false
        @JvmField
        var initialized = false

        // Core pool size is kept between 2 and 4.
        val cpuCount = Runtime.getRuntime().availableProcessors()
        /**
         * With 8 CPUs this gives max(2, min(7, 4)) = 4 core threads and 17 max. With 2 CPUs it
         * gives max(2, 1) = 2.
         */
        val corePoolSize = Math.max(2, Math.min(cpuCount - 1, 4))
        val maxPoolSize = cpuCount * 2 + 1
        val keepAliveSeconds = 30

        /**
         * Threads beyond the core size are created only once these 128 slots are full.
         */
        val workQueue: BlockingQueue<Runnable> = LinkedBlockingQueue(128)

        val threadFactory: ThreadFactory = object : ThreadFactory {
            private val counter = AtomicInteger(1)

            // Each thread name ends with an increasing counter.
            override fun newThread(runnable: Runnable): Thread {
                // The counter starts at 1.
                return Thread(runnable, TextDecoder.decodeString("") + counter.getAndIncrement())
            }
        }

        @get:JvmName("getExecutor")
        val executor: Executor = ThreadPoolExecutor(
            corePoolSize,
            maxPoolSize,
            keepAliveSeconds.toLong(),
            TimeUnit.SECONDS,
            workQueue,
            threadFactory
        )
    }
}
