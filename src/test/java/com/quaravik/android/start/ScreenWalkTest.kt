package com.quaravik.android.start

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import com.quaravik.android.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import java.time.Duration

/**
 * Walks the app by touch from the home screen on a 360 x 740 dp phone, up to three touches deep: every control
 * (a view with a click listener, or a switch) and every text that shows must have a size, lie on the screen once
 * scrolled to, and take a touch at its centre. Screens and windows the hidden strings stop are listed, not checked.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
class ScreenWalkTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private val faults = ArrayList<String>()
    private val seen = HashSet<String>()
    private val pngs = File(System.getProperty("basedir") ?: ".", "target/walk").apply { mkdirs() }

    @Test
    fun everyWayInFromTheHomeScreenCanBeSeenAndTouched() {
        // as the start command: every permission of the manifest granted, a storage volume for the all-files check
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS)
        shadowOf(app).grantPermissions(*info.requestedPermissions.orEmpty())
        ShadowEnvironment.addExternalDir("volume0")
        val home = Robolectric.buildActivity(MainActivity::class.java).setup()
        walk(home.get(), "home", 1)
        println("screens: ${seen.joinToString()}")
        assertTrue(faults.joinToString("\n"), faults.isEmpty())
        // each way in from home reached its screen by touch (some of them stop there on a hidden string)
        val homeWays = listOf("MireRiaMainActivity", "PhoneBoostActivity", "BatterySaverActivity", "AntiVirusMainActivity",
            "WiFiDetectionActivity", "PhotoCleanActivity", "PelnoTiaActivity", "SettingActivity", "IAPActivity",
            "AuthorityManagementActivity", "AutoCleanActivity", "home > bt_desktop_widget (window)")
        assertEquals(emptyList<String>(), homeWays.filter { it !in seen })
    }

    /** Checks each window the screen shows; touches each control and walks the screen or window it opens. */
    private fun walk(activity: Activity, path: String, touches: Int) {
        idle()
        // a screen that hands straight on to another (as the antivirus page within its cool-down) is walked through it
        shadowOf(app).nextStartedActivity?.let { openScreen(it, path, touches) }
        val windows = windows(activity)
        png(windows[0], path)
        for (root in windows) check(root, path)
        if (touches > 3) return
        val ids = windows.flatMap { controls(it) }.mapNotNull { idName(it) }.distinct()
        for (id in ids) {
            val control = windows(activity).firstNotNullOfOrNull { find(it, id) } ?: continue
            if (!scrollTo(control) || !reached(control)) continue
            val before = windows(activity).toSet()
            try {
                touch(control)
                idle()
            } catch (e: Throwable) {
                println("$path > $id: stopped ($e)")
                continue
            }
            val started = shadowOf(app).nextStartedActivity
            val opened = windows(activity).filter { it !in before }
            if (started != null) openScreen(started, "$path > $id", touches + 1)
            for (window in opened) {
                if (seen.add("$path > $id (window)")) walkWindow(window, activity, "$path > $id", touches + 1)
                close(window)
            }
            if (activity.isFinishing) return
        }
    }

    private fun openScreen(intent: Intent, path: String, touches: Int) {
        val component = intent.component ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo
            ?.let { ComponentName(it.packageName, it.name) } ?: return
        val cls = try { Class.forName(component.className) } catch (e: ClassNotFoundException) { return }
        if (!seen.add(cls.simpleName) || !Activity::class.java.isAssignableFrom(cls)) return
        @Suppress("UNCHECKED_CAST")
        val controller = try {
            Robolectric.buildActivity(cls as Class<Activity>, intent).setup()
        } catch (e: Throwable) {
            println("$path: ${cls.simpleName} stopped ($e)")
            return
        }
        walk(controller.get(), "$path > ${cls.simpleName}", touches)
        try { controller.pause().stop().destroy() } catch (e: Throwable) { }
    }

    private fun walkWindow(window: View, activity: Activity, path: String, touches: Int) {
        png(window, path)
        check(window, path)
        if (touches > 3) return
        for (control in controls(window)) {
            val id = idName(control) ?: continue
            if (scrollTo(control) && reached(control) && seen.add("$path > $id")) {
                try { touch(control); idle() } catch (e: Throwable) { println("$path > $id: stopped ($e)") }
                shadowOf(app).nextStartedActivity?.let { openScreen(it, "$path > $id", touches + 1) }
                if (!window.isAttachedToWindow) return
            }
        }
    }

    /** Size, place and touch of every control and every text that shows in [root]. */
    private fun check(root: View, path: String) {
        for (view in shown(root)) {
            val control = isControl(view)
            if (!control && !(view is TextView && view.text.isNotBlank())) continue
            val name = "$path: ${view.javaClass.simpleName} ${idName(view) ?: (view as? TextView)?.text ?: ""}"
            if (view.width <= 0 || view.height <= 0) fault("$name is ${view.width}x${view.height} px")
            else if (!scrollTo(view)) fault("$name lies off the screen")
            else if (control && !reached(view)) fault("$name is covered: a touch at its centre reaches another view")
            else if (!control && !inside(topAt(view.rootView, centre(view)), view)) fault("$name is covered by ${topAt(view.rootView, centre(view))}")
            else if (control && !shows(view)) fault("$name shows no word, picture or shape")
        }
    }

    private fun fault(line: String) {
        println("FAULT $line")
        faults.add(line)
    }

    private fun isControl(view: View) = view.isClickable && (view.hasOnClickListeners() || view is CompoundButton)

    private fun controls(root: View) = shown(root).filter { isControl(it) }

    private fun shown(view: View): List<View> {
        if (view.visibility != View.VISIBLE) return emptyList()
        val all = arrayListOf(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) all += shown(view.getChildAt(i))
        return all
    }

    /** Scrolls [view] into its window; true when it then lies wholly inside the window. */
    private fun scrollTo(view: View): Boolean {
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        idle()
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val root = view.rootView
        return at[0] >= 0 && at[1] >= 0 && at[0] + view.width <= root.width && at[1] + view.height <= root.height
    }

    /** True when a finger put down at the centre of [view] lands on it (or on a control inside it). */
    private fun reached(view: View): Boolean {
        val root = view.rootView
        val (x, y) = centre(view)
        root.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, x, y))
        var target: View? = root
        while (target is ViewGroup) {
            val first = ViewGroup::class.java.getDeclaredField("mFirstTouchTarget").apply { isAccessible = true }
                .get(target) ?: break
            target = first.javaClass.getDeclaredField("child").apply { isAccessible = true }.get(first) as View
        }
        root.dispatchTouchEvent(event(MotionEvent.ACTION_CANCEL, x, y))
        return inside(target, view)
    }

    private fun inside(target: View?, view: View): Boolean {
        var at: View? = target
        while (at != null && at !== view) at = at.parent as? View
        return at === view
    }

    /** The view drawn on top at a point of the window: children in drawing order, those that draw nothing left out. */
    private fun topAt(view: View, point: Pair<Float, Float>): View? {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        if (view.visibility != View.VISIBLE || point.first < at[0] || point.second < at[1] ||
            point.first >= at[0] + view.width || point.second >= at[1] + view.height) return null
        if (view is ViewGroup) {
            val children = (0 until view.childCount).map { view.getChildAt(it) }.sortedBy { it.z }
            for (child in children.asReversed()) topAt(child, point)?.let { return it }
        }
        return view.takeIf { draws(it) }
    }

    private fun draws(view: View) = view.background.let { it != null && (it !is ColorDrawable || it.alpha >= 0x80) } || when (view) {
        is TextView -> view.text.isNotBlank() || view.compoundDrawables.any { it != null }
        is ImageView -> view.drawable != null
        is ViewGroup -> false
        else -> view.javaClass != View::class.java
    }

    private fun shows(view: View): Boolean =
        draws(view) || (view is ViewGroup && (0 until view.childCount).any { view.getChildAt(it).visibility == View.VISIBLE && shows(view.getChildAt(it)) })

    private fun touch(view: View) {
        val root = view.rootView
        val (x, y) = centre(view)
        root.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, x, y))
        root.dispatchTouchEvent(event(MotionEvent.ACTION_UP, x, y))
    }

    private fun centre(view: View): Pair<Float, Float> {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        return Pair(at[0] + view.width / 2f, at[1] + view.height / 2f)
    }

    private fun event(action: Int, x: Float, y: Float): MotionEvent =
        SystemClock.uptimeMillis().let { MotionEvent.obtain(it, it, action, x, y, 0) }

    private fun close(window: View) {
        window.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        window.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        idle()
    }

    private fun windows(activity: Activity): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        val views = (global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>).toList()
        val decor = activity.window.decorView
        return listOf(decor) + views.filter { it !== decor && it.isShown && belongsTo(it.context, activity) }
    }

    private fun belongsTo(context: Context?, activity: Activity): Boolean =
        context === activity || (context is ContextWrapper && belongsTo(context.baseContext, activity))

    private fun find(view: View, name: String): View? =
        shown(view).firstOrNull { idName(it) == name }

    private fun idName(view: View): String? =
        if (view.id == View.NO_ID) null else try { view.resources.getResourceEntryName(view.id) } catch (e: Exception) { null }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    private fun png(view: View, path: String) {
        if (view.width <= 0 || view.height <= 0) return
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File(pngs, path.replace(" > ", "-").replace(Regex("[^A-Za-z0-9_-]"), "") + ".png").outputStream()
            .use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
