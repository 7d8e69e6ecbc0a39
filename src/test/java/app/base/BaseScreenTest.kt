package app.base

import android.view.View
import android.widget.TextView
import app.analytics.firebase.AppUtils
import app.core.ResourceIds
import com.quaravik.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

class DoneScreen : PlainActivity() {
    var contentBuilt = false
    override fun shouldFinish() = true
    override fun getContentLayout(): View = View(this).also { contentBuilt = true }
}

class ToolScreen : ExitConfirmActivity() {
    var left = false
    override fun getContentLayout(): View = View(this)
    override fun getBackButton(): View? = null
    override fun getTitleText(): String? = null
    override fun getTitleView(): TextView? = null
    override fun beforeLeave() { left = true }
    override fun onReleased() {}
}

@RunWith(RobolectricTestRunner::class)
class BaseScreenTest {

    @Test
    fun screenThatShouldFinishClosesWithoutBuildingItsContent() {
        AppUtils.setApplication(RuntimeEnvironment.getApplication())
        val controller = Robolectric.buildActivity(DoneScreen::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val screen = controller.create().get()

        assertTrue(screen.isFinishing)
        assertFalse(screen.contentBuilt)
    }

    @Test
    fun backAsksFirstAndLeavesOnlyThroughExit() {
        AppUtils.setApplication(RuntimeEnvironment.getApplication())
        val controller = Robolectric.buildActivity(ToolScreen::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val screen = controller.setup().get()

        screen.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertFalse(screen.isFinishing)

        // the left button carries the "exit" text and leaves the screen
        val exit = dialog.window!!.findViewById<TextView>(ResourceIds.btn_dialog_left)
        assertEquals(screen.getString(R.string.exit), exit.text.toString())
        exit.performClick()
        assertTrue(screen.left)
        assertTrue(screen.isFinishing)
    }
}
