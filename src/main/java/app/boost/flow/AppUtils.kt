/*
 * Finds installed user apps, classifies each package as system, protected or user, and asks
 * ActivityManager to kill the background processes of user apps. loadInstalledApps builds a capped
 * list of DrawableItem entries. scanWithProgress walks such a list, killing each package and
 * pacing itself with delays, while waitUntil paces a loop without killing anything. Both pacing
 * functions end by handing action to runDelayedDefault. killOtherApps runs the collect-and-kill
 * pass in one global coroutine, and both collectors share classifyPackage.
 */
package app.boost.flow

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.core.TextDecoder
import app.analytics.firebase.AppUtils
import app.analytics.firebase.AppUtils.getApplication
import com.airbnb.lottie.LottieAnimationView
import java.util.LinkedList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Exact package names that classifyPackage marks PROTECTED.
 */
val whitelist = arrayOf(
    TextDecoder.decode("")
    , TextDecoder.decode("")
    , TextDecoder.decode("")
    , TextDecoder.decode("")
    , TextDecoder.decode("")
    , TextDecoder.decode("")
    , TextDecoder.decode("")
)

/**
 * Substrings; a package name containing any of them is PROTECTED.
 */
val keywords = arrayOf(
    TextDecoder.decode("")
    , TextDecoder.decode("")
    , TextDecoder.decode("")
    , TextDecoder.decode("")
    , TextDecoder.decode("")
    , TextDecoder.decode("")
    , TextDecoder.decode("")
)

// runs the action on the main thread if the activity is still alive
private fun Activity?.runDelayedDefault(runnable: () -> Unit) = AppUtils.runDelayed(this, action = runnable)

fun randomCount():Int{
    // Math.random() is in [0,1), so the result runs from 10 to 30; e.g. 0.6 gives 0.5+12 = 12.5,
    // which truncates to 12, plus 10 is 22.
    return (0.5f+Math.random()*20).toInt()+10
}

/**
 * The order decides overlaps: the system flag wins over the protected lists. Any throw, such as a
 * null applicationInfo, falls through to USER.
 */
fun classifyPackage(packageInfo: PackageInfo): PackageCategory {
    try {
        val applicationInfo = packageInfo.applicationInfo
        // 系统 APP
        if(applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM ==
            ApplicationInfo.FLAG_SYSTEM) {
            return PackageCategory.SYSTEM
        }

        // 保护名单
        if (keywords.any { packageInfo.packageName.contains(it) }
            || packageInfo.packageName in whitelist) {
            return PackageCategory.PROTECTED
        }

        return PackageCategory.USER
    } catch (ignore: Throwable) {
    }

    return PackageCategory.USER
}

fun isOwnPackage(packageInfo: PackageInfo):Boolean{
    return packageInfo.packageName == getApplication().packageName
}

/**
 * runCatching turns a failed service lookup, a failed cast or a failed kill into a failure Result
 * instead of throwing.
 */
fun killBackgroundApp(packageName:String):Result<Unit>{
    return runCatching {
        val activityManager = getApplication().getSystemService(
            TextDecoder.decode("")
        ) as ActivityManager
        activityManager.killBackgroundProcesses(packageName)
    }
}

/**
 * The receiver must also be an Activity, or error() throws before any work. The scan runs on
 * Dispatchers.Default and returns at most randomCount() USER apps, excluding this app. A failing
 * package is skipped, and a failure of the whole listing returns whatever was gathered so far.
 */
suspend fun ItemMarker.loadInstalledApps():List<ItemStyle>{
    if (this !is Activity) {
        error(TextDecoder.decode(""))
    }
    return withContext(Dispatchers.Default){
        val MaxCount = randomCount()
        val expectedCategory = arrayOf(PackageCategory.USER)

        val resultList = LinkedList<ItemStyle>()

        // 有可能出现任何异常
        try {
            val pm = getApplication().packageManager

            var packageInfoList = pm.getInstalledPackages(0)
            val iterator = packageInfoList.iterator()
            while(iterator.hasNext() && resultList.size < MaxCount) {
                val packageInfo = iterator.next()

                try{
                    // 跳过自身
                    if(getApplication().packageName == packageInfo.packageName) continue
                    val category = classifyPackage(packageInfo)
                    if(category in expectedCategory) {
                        val label = packageInfo.applicationInfo.loadLabel(
                            pm
                        )
                        // The icon stays null when loading it fails, so the item is still added.
                        var icon:Drawable? = null
                        try {
                            icon = packageInfo.applicationInfo.loadIcon(pm)
                        } catch (ignore: Exception) {
                        }
                        resultList.add(DrawableItem(
                            packageInfo.packageName
                            , label
                            , icon
                            , category
                        ))
                    }
                } catch (ignore: Throwable){
                    continue
                }
            }
        } catch (ignore: Throwable){
        }

        return@withContext resultList
    }
}

@SuppressLint(
    ""
)
/**
 * The first matching branch wins, so expect 0 to 5 gives 330, 6 to 10 gives 330, 11 to 20 gives
 * 200 and larger values give 5000/expect, e.g. 50 gives 100. Each of the expect rounds waits
 * delayMs, or less while condition() is true.
 */
suspend fun ItemMarker.waitUntil(expect:Int,condition:()->Boolean,action:()->Unit){

    // 初始等待时间
    var delayMs: Long = when(expect) {
        in 0 until 6 -> 330
        in 5 until 11 -> 330
        in 10 until 21 -> 200
        else -> (5000.0f/expect).toLong()
    }

    val startTime = SystemClock.elapsedRealtime()
    for (i in 0 until expect){
        if(condition()){
            // 已用时间是否超过预计总时长的一半
            val passTime = SystemClock.elapsedRealtime() - startTime
            // With expect 8 and delayMs 330 the half-budget is 1320 ms. Past it, true rounds sleep
            // 110 ms. Before it, they sleep 165 ms.
            if(passTime > delayMs * expect / 2){
                // 自适应：等待时间动态为 1/3
                delay(delayMs / 3)
            }else{
                // 自适应：等待时间动态为 1/2
                delay(delayMs / 2)
            }
        }else{
            delay(delayMs)
        }
    }

    // A Fragment receiver runs action through its host activity. Any other receiver never runs
    // action.
    when(this){
        is Activity -> {
            runDelayedDefault({
                action()
            })
        }
        is Fragment -> {
            activity.runDelayedDefault({
                action()
            })
        }
    }
}

@SuppressLint(
    ""
)
/**
 * Uses the same pacing as waitUntil, but by list size and with 550 ms for 0 to 5 items. Each
 * DrawableItem's package is killed in turn, and the kill Result is ignored.
 */
suspend fun ItemMarker.scanWithProgress(
    list:List<ItemStyle>
    , lottieView: LottieAnimationView?
    , textView: TextView?
    , condition:()->Boolean
    , action:()->Unit
){
    lottieView?.cancelAnimation()

    // 初始等待时间
    var delayMs: Long = when(list.size) {
        in 0 until 6 -> 550
        in 5 until 11 -> 330
        in 10 until 21 -> 200
        else -> (5000.0f/list.size).toLong()
    }

    val startTime = SystemClock.elapsedRealtime()
    var counter = 0
    // 进度文本未启用
    val progressView: TextView? = null
    for(item in list){
        counter++
        progressView?.text = "$counter/${list.size}"
        when(item){
            is DrawableItem -> killBackgroundApp(item.packageName)
        }

        if(condition()){
            // 已用时间是否超过预计总时长的一半
            val passTime = SystemClock.elapsedRealtime() - startTime
            if(passTime > delayMs * list.size / 2){
                // 自适应：等待时间动态为 1/3
                delay(delayMs / 3)
            }else{
                // 自适应：等待时间动态为 1/2
                delay(delayMs / 2)
            }
        }else{
            delay(delayMs)
        }
    }

    // 最少等待 3 S
    val endTime = SystemClock.elapsedRealtime()
    // Pads the total to at least 3000 ms. For example, 4 items with condition() false take about
    // 2200 ms, so 800 ms more is waited.
    if(endTime - startTime < 3000){
        delay(3000 - endTime + startTime)
    }

    // Only an Activity receiver runs action here.
    when(this){
        is Activity -> {
            runDelayedDefault({
                action()
            })
        }
    }
}

/**
 * Returns at once. The GlobalScope coroutine on Dispatchers.IO is not tied to any lifecycle. It
 * first collects every USER package other than this app, then kills each one and ignores the
 * results.
 */
fun killOtherApps(){
    GlobalScope.launch(Dispatchers.IO) {
        val MaxCount : Int = 9999
        val expectedCategory = arrayOf(PackageCategory.USER)

        val resultList = LinkedList<ResultInfo>()
        // 有可能出现任何异常
        try {
            val pm = getApplication().packageManager

            var packageInfoList = pm.getInstalledPackages(0)
            val iterator = packageInfoList.iterator()
            while(iterator.hasNext() && resultList.size < MaxCount) {
                val packageInfo = iterator.next()
                // 自身不用杀
                if(isOwnPackage(packageInfo)) continue

                val category = classifyPackage(packageInfo)
                if(category in expectedCategory) {
                    try {
                        resultList.add(ResultInfo(
                            packageInfo.packageName
                            , category
                        ))
                    } catch (ignore: Throwable) {
                    }
                }
            }
        } catch (ignore: Throwable){
        }

        resultList.forEach {
            killBackgroundApp(it.packageName)
        }
    }
}
