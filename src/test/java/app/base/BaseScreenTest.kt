package app.base

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.analytics.firebase.AppUtils
import com.quaravik.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

class ListScreen : BaseListFragment() {
    override fun getTitleText(): String = "Ignore list"
    override fun setupListeners() {}
    override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> =
        object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(View(parent.context)) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            override fun getItemCount() = 0
        }
}

class DoneScreen : PlainActivity() {
    var contentBuilt = false
    override fun shouldFinish() = true
    override fun getContentLayout(): View = View(this).also { contentBuilt = true }
}

@RunWith(RobolectricTestRunner::class)
class BaseScreenTest {

    @Test
    fun listScreenShowsItsHeaderAndBackLeaves() {
        AppUtils.setApplication(RuntimeEnvironment.getApplication())
        val controller = Robolectric.buildActivity(ListScreen::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val screen = controller.setup().get()

        assertEquals("Ignore list", screen.binding.toolbar.titleView.text.toString())
        assertNotNull(screen.binding.list.adapter)
        assertFalse(screen.isFinishing)
        screen.binding.toolbar.iconView.performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun screenThatShouldFinishClosesWithoutBuildingItsContent() {
        AppUtils.setApplication(RuntimeEnvironment.getApplication())
        val controller = Robolectric.buildActivity(DoneScreen::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val screen = controller.create().get()

        assertTrue(screen.isFinishing)
        assertFalse(screen.contentBuilt)
    }
}
