package app.list.model

import android.graphics.drawable.Drawable
import app.storage.model.CacheItem

data class ListItem(
    val title: String,
    val subtitle: String,
    var checked: Boolean,
    var state: CacheItem,
    var icon: Drawable? = null
) {
    // Names the result list uses for the same fields
    var selected: Boolean
        get() = checked
        set(value) { checked = value }
    val cacheItem: CacheItem get() = state
}
