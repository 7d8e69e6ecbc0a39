package com.quaravik.android

import android.util.TypedValue
import app.core.ResourceIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ResourcePipelineTest {

    @Test
    fun pinnedIdsKeepTheValuesOfResourceIds() {
        assertEquals(ResourceIds.ALT, R.id.ALT)
        assertEquals(ResourceIds.zoom, R.id.zoom)
        assertEquals(ResourceIds.zoom, app.core.R.id.zoom)
        val res = RuntimeEnvironment.getApplication().resources
        assertEquals("zoom", res.getResourceEntryName(ResourceIds.zoom))
        // numeric literals of the code resolve to the resources pinned at those values
        assertEquals("home_junk_size", res.getResourceEntryName(0x7f110128))
        assertEquals("%s junk found", res.getString(0x7f110128))
        assertEquals("list_item", res.getResourceEntryName(0x7f0d0089))
        assertEquals("layout", res.getResourceTypeName(0x7f0d0089))
    }

    @Test
    fun manifestApplicationAndThemeLoad() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is App)
        assertEquals("Cleaner", app.getString(R.string.app_name))
        val value = TypedValue()
        app.setTheme(R.style.AppTheme)
        assertTrue(app.theme.resolveAttribute(androidx.appcompat.R.attr.colorPrimary, value, true))
        assertEquals(app.getColor(R.color.colorPrimary), value.data)
    }
}
