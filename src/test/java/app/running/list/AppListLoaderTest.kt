package app.running.list

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import app.analytics.firebase.AppUtils
import app.core.TextDecoder
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppListLoaderTest {

    @Test
    fun systemPersistentAndStoppedLauncherAppsAreLeftOut() {
        val app = RuntimeEnvironment.getApplication()
        AppUtils.setApplication(app)
        val pm = shadowOf(app.packageManager)
        // the launcher query the loader sends, built the same way
        val query = Intent(TextDecoder.decodeString("")).apply { addCategory(TextDecoder.decodeString("")) }
        val left = mapOf(
            "com.example.system" to ApplicationInfo.FLAG_SYSTEM,
            "com.example.persistent" to ApplicationInfo.FLAG_PERSISTENT,
            "com.example.stopped" to ApplicationInfo.FLAG_STOPPED
        )
        for ((pkg, flag) in left) {
            val appInfo = ApplicationInfo().apply { packageName = pkg; flags = flag }
            pm.installPackage(PackageInfo().apply { packageName = pkg; applicationInfo = appInfo })
            pm.addResolveInfoForIntent(query, ResolveInfo().apply {
                activityInfo = ActivityInfo().apply { packageName = pkg; name = "$pkg.Main"; applicationInfo = appInfo }
            })
        }

        val model = SaverViewModel()
        AppListLoader(model).load()
        shadowOf(Looper.getMainLooper()).idle()

        // the list is posted (an empty one sends the screen on to the result page) and holds none of them
        val items = model.getState().value?.items
        assertNotNull(items)
        assertTrue(items!!.none { it.id in left.keys })
    }
}
