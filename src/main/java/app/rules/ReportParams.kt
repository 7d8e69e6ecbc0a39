package app.rules

import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.WindowManager
import app.util2.AppUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.TimeUnit

class ReportParams {
    companion object {
        var instance: ReportParams? = null
            get()= if (field == null) ReportParams().also { field = it } else field
    }

    enum class ParamKey {
        client_id,
        android_id,
        product_id,
        channel_id,
        version_code,
        version_name,
        mode,

        manufacturer,
        sdk,
        os,

        network,
        country_code,
        locale,
        sigHash,
        pkg,
        width,
        height,
        densityDpi,
        installSource,
        network_int,
        locale_time,
        locale_zone
    }


    var screenWidth = 0

    var screenHeight = 0

    var screenDpi = 0

    var packageName = ""

    var versionName = ""

    var versionCode = -1

    @Throws(PackageManager.NameNotFoundException::class)
    fun buildParams(context: Context): MutableMap<String, String> {
        val args: Array<ParamKey> = arrayOf(ParamKey.client_id,
                ParamKey.product_id,
                ParamKey.channel_id,
                ParamKey.version_code,
                ParamKey.version_name,
                ParamKey.locale,
                ParamKey.pkg,
                ParamKey.width,
                ParamKey.height,
                ParamKey.densityDpi,
                ParamKey.locale_time,
                ParamKey.locale_zone

        )
        val params = HashMap<String, String>()

        val applicationContext = context.applicationContext

        if (TextUtils.isEmpty(packageName)) {
            packageName = context.packageName
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = wm.defaultDisplay
            val metrics = DisplayMetrics()
            display.getMetrics(metrics)
            screenWidth = metrics.widthPixels
            screenHeight = metrics.heightPixels
            screenDpi = metrics.densityDpi

        }
        for (key in args) {
            when (key) {
                ReportParams.ParamKey.client_id -> params["clientId"] = try {
                    AppUtils.helper.getClientId()
                } catch (t: Throwable) {
                    ""
                }
                ReportParams.ParamKey.product_id -> params["pid"] = ""
                ReportParams.ParamKey.channel_id -> params["channelId"] = "GP"
                ReportParams.ParamKey.version_code -> {
                    if (versionCode == -1) {
                        versionCode = applicationContext.packageManager.getPackageInfo(applicationContext.packageName, 0).versionCode
                    }
                    params["versionCode"] = versionCode.toString()
                }
                ReportParams.ParamKey.version_name -> {
                    if (TextUtils.isEmpty(versionName)) {
                        versionName = applicationContext.packageManager.getPackageInfo(applicationContext.packageName, 0).versionName
                    }
                    params["versionName"] = versionName
                }
                ReportParams.ParamKey.locale -> {
                    val locale = Locale.getDefault();
                    var s = ""
                    if (locale != null) {
                        s = (locale.language + "_" + locale.country).lowercase(Locale.ENGLISH)
                    }
                    params["local"] = s
                }

                ReportParams.ParamKey.pkg -> params["packageName"] = packageName
                ReportParams.ParamKey.width -> params["screenWidth"] = screenWidth.toString()
                ReportParams.ParamKey.height -> params["screenHeight"] = screenHeight.toString()
                ReportParams.ParamKey.densityDpi -> params["screenDpi"] = screenDpi.toString()
                ReportParams.ParamKey.locale_time -> {
                    val formatter = SimpleDateFormat("yyyyMMddHHmmss")
                    val curDate = Calendar.getInstance().getTime()
                    params["localeTime"] = formatter.format(curDate)
                }
                ReportParams.ParamKey.locale_zone ->{
                    val rawOffsetMm = Calendar.getInstance().timeZone.rawOffset
                    val time = TimeUnit.MINUTES.convert(rawOffsetMm.toLong(), TimeUnit.MILLISECONDS);
                    params["localeZone"] = time.toString()
                }
                else ->
                    params["default"] = ""
            }
        }
        return params
    }
}
