package com.quaravik.android.start

import android.app.Activity
import android.app.ActivityManager
import android.app.AppOpsManager
import android.app.Application
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowEnvironment
import org.xmlpull.v1.XmlPullParser
import java.io.File
import java.io.PrintStream
import java.util.concurrent.TimeUnit

/**
 * The start command: runs the app under Robolectric the way Android starts it and follows it screen by screen.
 *
 * The Application named in the manifest is created by Robolectric; the command then launches the activity that
 * answers MAIN/LAUNCHER (or the one `-Dstart=` names), lets the main looper run, follows each activity the app
 * starts, and for every screen prints the activity's name and its visible views (class, id name, text, place and
 * size in px) and saves a PNG of it under `target/screens/` (of the app module). The app's bindService calls are answered as Android
 * answers them, by the manifest's own service, created, with what its onBind returns. The name does not end in `Test`, so plain `mvn verify`
 * runs never pick it up; run it with `-Dtest=StartCommand`.
 *
 * System properties (all optional):
 *  - `start`             activity to start from (simple or full class name), or `route:NAME` for an
 *                        `app.base.ActivityRoutes` value sent the way notifications and widgets send it
 *                        (`IntentFactory.createIntent`); default: the launcher activity
 *  - `start.click`       id names of views to click, comma-separated, in order (`back` presses Back)
 *  - `start.files`       a folder whose files are copied to external storage first
 *  - `start.packages`    packages installed first: `name:label[:apk path]`, comma-separated
 *  - `start.permissions` permissions answered (default: every uses-permission of the manifest);
 *                        `start.deny=true` denies them instead of granting
 *  - `start.wait`        milliseconds of looper time given to each screen (default 10000)
 *  - `start.screens`     most screens followed (default 12)
 *  - `start.widgets`     `true` adds each APPWIDGET_UPDATE receiver of the manifest through Robolectric's widget
 *                        manager first and prints its views; a widget button the first `start.click` names is
 *                        clicked and the screen it opens is followed (instead of `start`)
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
class StartCommand {

    private val app: Application get() = RuntimeEnvironment.getApplication()
    private val out: PrintStream = System.out
    private val log = StringBuilder()
    private val screensDir = File(System.getProperty("basedir") ?: ".", "target/screens")
    private val clicks = ArrayDeque(prop("start.click")?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() } ?: emptyList())
    private val deny = prop("start.deny") == "true"
    private val waitMillis = prop("start.wait")?.toLong() ?: 10_000L
    private val maxScreens = prop("start.screens")?.toInt() ?: 12
    private val widgets = prop("start.widgets") == "true"
    private val stack = ArrayList<ActivityController<out Activity>>()
    private var screen = 0
    private var answered: Any? = null

    private fun prop(name: String): String? = System.getProperty(name)?.takeIf { it.isNotBlank() }

    private fun say(line: String) {
        out.println(line)
        log.append(line).append('\n')
    }

    @Test
    fun start() {
        screensDir.mkdirs()
        screensDir.listFiles()?.forEach { it.delete() }
        say("application: ${app.javaClass.name}")
        installManifestProviders(app)
        bindAppServices()
        // Environment.isExternalStorageManager() reads the all-files app-op for the first storage volume,
        // which Robolectric lists only once one is added
        ShadowEnvironment.addExternalDir("volume0")
        copyFiles()
        installPackages()
        answerPermissions(manifestPermissions(), "at start")
        var intent: Intent? = (if (widgets) addWidgets() else null) ?: startIntent()
        try {
            while (screen < maxScreens) {
                val next = intent ?: break
                intent = null
                val component = next.component ?: app.packageManager.resolveActivity(next, 0)?.activityInfo
                    ?.let { ComponentName(it.packageName, it.name) }
                val cls = component?.className?.let { loadAppClass(it) }
                if (cls == null && component?.packageName == app.packageName) {
                    say("-> ${component.className} is not built yet (not-built.txt); stop")
                    break
                }
                if (cls == null || !Activity::class.java.isAssignableFrom(cls)) {
                    say("-> hands over outside the app: $next")
                    intent = backToPrevious()
                    continue
                }
                stack.lastOrNull()?.let { if (!it.get().isFinishing) it.pause().stop() }
                @Suppress("UNCHECKED_CAST")
                val controller = Robolectric.buildActivity(cls as Class<Activity>, next.setComponent(component)).setup()
                stack.add(controller)
                intent = follow(controller)
            }
        } finally {
            File(screensDir, "screens.txt").writeText(log.toString())
        }
    }

    /** Runs the screen until it starts another activity or finishes; prints it, clicks the next view it holds. */
    private fun follow(controller: ActivityController<out Activity>): Intent? {
        val activity = controller.get()
        var clicked = false
        while (true) {
            val started = settle(activity)
            if (clicked && started != null) return started
            if (clicked && activity.isFinishing) {
                say("   (finished)")
                return backToPrevious()
            }
            screen++
            dump(activity)
            if (started != null) return started
            if (activity.isFinishing) {
                say("   (finished)")
                return backToPrevious()
            }
            val id = clicks.removeFirstOrNull() ?: return null
            if (id == "back") {
                say("   press back")
                activity.onBackPressed()
                clicked = true
            } else {
                val view = rootViews(activity).firstNotNullOfOrNull { findById(it, id) }
                if (view == null) {
                    say("   no visible view '$id' to click on ${activity.javaClass.simpleName}; stop")
                    return null
                }
                say("   click $id")
                view.performClick()
                clicked = true
            }
        }
    }

    /** Pops the finished screen and resumes the one below it (or ends the run). */
    private fun backToPrevious(): Intent? {
        val top = stack.removeLastOrNull() ?: return null
        if (top.get().isFinishing) top.pause().stop().destroy()
        val below = stack.lastOrNull() ?: return null
        if (below.get().isFinishing) return backToPrevious()
        below.restart().resume()
        return follow(below)
    }

    /** Runs the main looper for up to [waitMillis] of its clock; returns the first activity intent the app starts. */
    private fun settle(activity: Activity): Intent? {
        val looper = shadowOf(Looper.getMainLooper())
        var elapsed = 0L
        while (elapsed < waitMillis) {
            looper.idleFor(100, TimeUnit.MILLISECONDS)
            elapsed += 100
            Thread.sleep(5) // background work of the app (IO threads) gets its turn
            answerRequestedPermissions(activity)
            while (true) {
                val service = shadowOf(app).nextStartedService ?: break
                say("   service started: ${service.component?.className ?: service}")
            }
            val next = shadowOf(app).nextStartedActivity
            if (next != null) {
                looper.idle()
                return next
            }
            if (activity.isFinishing) break
        }
        return null
    }

    private fun answerRequestedPermissions(activity: Activity) {
        val request = shadowOf(activity).lastRequestedPermission ?: return
        if (request === answered) return
        answered = request
        answerPermissions(request.requestedPermissions.toList(), "asked")
        val results = IntArray(request.requestedPermissions.size) {
            if (deny) PackageManager.PERMISSION_DENIED else PackageManager.PERMISSION_GRANTED
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results)
    }

    /**
     * Answers the app's bindService calls as Android does: the manifest's service is created and its onBind result
     * handed over (Robolectric's real bound services); the processes the manifest gives its services run.
     */
    private fun bindAppServices() {
        System.setProperty("robolectric.bindRealServices", "true")
        val services = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_SERVICES).services.orEmpty()
        val processes = (listOf(app.packageName) + services.map { it.processName }).distinct()
        shadowOf(app.getSystemService(ActivityManager::class.java)).setProcesses(
            processes.mapIndexed { pid, name -> ActivityManager.RunningAppProcessInfo(name, pid + 1, null) })
    }

    private fun manifestPermissions(): List<String> =
        prop("start.permissions")?.split(',')?.map { it.trim() }
            ?: app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS)
                .requestedPermissions?.toList() ?: emptyList()

    /** Answers permissions as a user who grants (or with `start.deny=true` denies), special ones included. */
    private fun answerPermissions(names: List<String>, why: String) {
        if (names.isEmpty()) return
        say("permissions ${if (deny) "denied" else "granted"} ($why): ${names.joinToString()}")
        val shadowApp = shadowOf(app)
        if (deny) shadowApp.denyPermissions(*names.toTypedArray()) else shadowApp.grantPermissions(*names.toTypedArray())
        val mode = if (deny) AppOpsManager.MODE_ERRORED else AppOpsManager.MODE_ALLOWED
        val appOps = shadowOf(app.getSystemService(AppOpsManager::class.java))
        val uid = app.applicationInfo.uid
        for (name in names) when (name.substringAfterLast('.')) {
            "PACKAGE_USAGE_STATS" -> appOps.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, uid, app.packageName, mode)
            "MANAGE_EXTERNAL_STORAGE" -> if (Build.VERSION.SDK_INT >= 30)
                appOps.setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, uid, app.packageName, mode)
            "SYSTEM_ALERT_WINDOW" -> appOps.setMode(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, uid, app.packageName, mode)
            "POST_NOTIFICATIONS" -> shadowOf(app.getSystemService(android.app.NotificationManager::class.java))
                .setNotificationsEnabled(!deny)
        }
    }

    private fun copyFiles() {
        val from = prop("start.files")?.let { File(it) } ?: return
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val to = Environment.getExternalStorageDirectory()
        from.copyRecursively(to, overwrite = true)
        say("files copied to external storage $to: ${from.walk().count { it.isFile }}")
    }

    private fun installPackages() {
        val list = prop("start.packages") ?: return
        for (entry in list.split(',').map { it.trim() }.filter { it.isNotEmpty() }) {
            val parts = entry.split(':', limit = 3)
            val name = parts[0]
            val label = parts.getOrNull(1) ?: name
            val apk = parts.getOrNull(2)?.let { File(it).absolutePath }
            val info = PackageInfo().apply {
                packageName = name
                versionName = "1.0"
                applicationInfo = ApplicationInfo().apply {
                    packageName = name
                    nonLocalizedLabel = label
                    if (apk != null) { sourceDir = apk; publicSourceDir = apk }
                    flags = ApplicationInfo.FLAG_INSTALLED
                }
                firstInstallTime = System.currentTimeMillis()
                lastUpdateTime = firstInstallTime
            }
            val pm = shadowOf(app.packageManager)
            pm.installPackage(info)
            val launcher = ComponentName(name, "$name.MainActivity")
            pm.addActivityIfNotPresent(launcher)
            pm.addIntentFilterForActivity(launcher, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
            say("package installed: $name \"$label\"${apk?.let { " apk $it" } ?: ""}")
        }
    }

    private fun startIntent(): Intent {
        val start = prop("start")
        if (start == null) {
            val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
            val info = app.packageManager.queryIntentActivities(launcher, 0).first().activityInfo
            say("start: launcher activity ${info.name}")
            return launcher.setClassName(info.packageName, info.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        if (start.startsWith("route:")) {
            val name = start.removePrefix("route:")
            val routes = loadAppClass("app.base.ActivityRoutes") ?: error("app.base.ActivityRoutes is not built")
            val route = routes.enumConstants.first { (it as Enum<*>).name == name }
            val factory = loadAppClass("app.notification.IntentFactory") ?: error("app.notification.IntentFactory is not built")
            val method = factory.methods.first { it.name == "createIntent" && it.parameterTypes.size == 2 }
            val target = if (java.lang.reflect.Modifier.isStatic(method.modifiers)) null
                else (factory.fields.firstOrNull { it.name == "INSTANCE" } ?: factory.getField("Companion")).get(null)
            say("start: route $name as notifications send it")
            return method.invoke(target, app, route) as Intent
        }
        val activities = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_ACTIVITIES).activities
        val name = activities?.firstOrNull { it.name == start || it.name.endsWith(".$start") }?.name ?: start
        say("start: activity $name")
        return Intent().setClassName(app.packageName, name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    /** Adds each widget provider of the manifest the way a launcher does, prints it; clicks the widget button named first. */
    private fun addWidgets(): Intent? {
        val manager = shadowOf(AppWidgetManager.getInstance(app))
        val receivers = app.packageManager.queryBroadcastReceivers(
            Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.packageName), PackageManager.GET_META_DATA)
        val views = receivers.mapNotNull { resolved ->
            val info = resolved.activityInfo
            val cls = loadAppClass(info.name) ?: return@mapNotNull null.also { say("widget ${info.name} is not built yet") }
            val xml = app.resources.getXml(info.metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER))
            while (xml.eventType != XmlPullParser.START_TAG) xml.next()
            val layout = xml.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "initialLayout", 0)
            @Suppress("UNCHECKED_CAST")
            val view = manager.getViewFor(manager.createWidget(cls as Class<AppWidgetProvider>, layout))
            shadowOf(Looper.getMainLooper()).idle()
            val width = (360 * app.resources.displayMetrics.density).toInt()
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
            say("")
            say("== widget: ${info.name}")
            dumpView(view, 1)
            savePng(view, "widget-${cls.simpleName}")
            view
        }
        val id = clicks.firstOrNull() ?: return null
        val button = views.firstNotNullOfOrNull { it.findViewById<View>(app.resources.getIdentifier(id, "id", app.packageName)) }
            ?: return null
        clicks.removeFirst()
        say("   click widget $id")
        button.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(app).nextStartedActivity ?: null.also { say("   (the widget started no activity)") }
    }

    private fun loadAppClass(name: String): Class<*>? =
        try { Class.forName(name, false, javaClass.classLoader) } catch (e: ClassNotFoundException) { null }

    /** Every window of the process that shows (the activity's, its dialogs', its pop-ups'). */
    private fun rootViews(activity: Activity): List<View> {
        val views = try {
            val global = Class.forName("android.view.WindowManagerGlobal")
            val instance = global.getMethod("getInstance").invoke(null)
            val field = global.getDeclaredField("mViews").apply { isAccessible = true }
            @Suppress("UNCHECKED_CAST")
            (field.get(instance) as List<View>).toList()
        } catch (e: Exception) {
            emptyList()
        }
        val decor = activity.window.decorView
        val otherScreens = stack.map { it.get().window.decorView }
        return listOf(decor) + views.filter { it !== decor && it !in otherScreens && it.isShown }
    }

    private fun findById(view: View, name: String): View? {
        if (!view.isShown) return null
        if (idName(view) == name) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findById(view.getChildAt(i), name)?.let { return it }
        return null
    }

    private fun idName(view: View): String? =
        if (view.id == View.NO_ID) null
        else try { view.resources.getResourceEntryName(view.id) } catch (e: Exception) { "0x" + Integer.toHexString(view.id) }

    private fun dump(activity: Activity) {
        say("")
        say("== screen $screen: ${activity.javaClass.name}")
        rootViews(activity).forEachIndexed { index, root ->
            if (index > 0) say("   -- window: ${root.javaClass.simpleName}")
            dumpView(root, 1)
            savePng(root, "%02d-%s%s".format(screen, activity.javaClass.simpleName, if (index > 0) "-w$index" else ""))
        }
    }

    private fun dumpView(view: View, depth: Int) {
        if (view.visibility != View.VISIBLE) return
        val parts = ArrayList<String>()
        parts.add(view.javaClass.simpleName)
        idName(view)?.let { parts.add("#$it") }
        if (view is TextView && view.text.isNotEmpty()) parts.add("\"" + view.text.toString().replace("\n", "\\n") + "\"")
        if (view is CompoundButton) parts.add(if (view.isChecked) "[on]" else "[off]")
        view.contentDescription?.let { if (it.isNotEmpty()) parts.add("desc=\"$it\"") }
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        parts.add("@${at[0]},${at[1]} ${view.width}x${view.height}")
        val interesting = idName(view) != null || view is TextView || view !is ViewGroup
        if (interesting) say("   ".repeat(depth) + parts.joinToString(" "))
        if (view is ViewGroup) for (i in 0 until view.childCount) dumpView(view.getChildAt(i), if (interesting) depth + 1 else depth)
    }

    private fun savePng(view: View, name: String) {
        if (view.width <= 0 || view.height <= 0) return
        val file = File(screensDir, "$name.png")
        try {
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            say("   png: ${file.path}")
        } catch (e: Throwable) {
            say("   png failed: $e")
        }
    }
}
