package app.layout

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.quaravik.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BindingInflateTest {

    private val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))

    @Test
    fun bindingsInflateTheirLayoutsWithEveryViewFound() {
        // the list page of the base list screen, with its toolbar include
        val page = PageLayoutBinding.inflate(inflater)
        assertSame(page.root, page.toolbar.root.parent)
        assertSame(page.root, page.list.parent)
        assertSame(page.root, page.footer.parent)
        assertSame(page.toolbar.root, page.toolbar.titleView.parent)

        // a row whose layout the code names by its number (2131558537), attached to its parent
        val parent = FrameLayout(inflater.context)
        val row = ListItemBinding.inflate(inflater, parent, true)
        assertEquals(2131558537, R.layout.list_item)
        assertSame(parent, row.root.parent)
        assertSame(row.root, row.icon.parent)
        assertSame(row.root, row.titleText.parent)
        assertSame(row.root, row.subtitleText.parent)
    }
}
