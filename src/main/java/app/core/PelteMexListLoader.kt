/*
 * Fills ListRegistry's shared name list from the database and its history list from app assets.
 * Each list is loaded only while it is empty, so later calls leave loaded lists alone.
 */
package app.core

import app.core.TextDecoder as StringDecoder
import app.notify.clean.ListRegistry
import app.notify.clean.NotificationCleanHelper
import com.quaravik.android.App
import com.quaravik.android.setting.peltemex.dao.AppSecurityDatabase

/**
 * Populates the in-memory ignore and history lists when they are empty.
 */
object PelteMexListLoader {
    suspend fun load(app: App) {
        if (ListRegistry.getNames().isEmpty()) {
            // An empty query result leaves the name list empty, so the next call queries again.
            val list = AppSecurityDatabase.getInstance().virusDbDao().listKeys(0)
            if (list.isNotEmpty()) {
                ListRegistry.setNames(list)
            }
        }
        if (ListRegistry.getHistory().isEmpty()) {
            // History is replaced wholesale by the asset contents, which may themselves be empty.
            val history = NotificationCleanHelper.loadAssetStringList(app)
            val unused = StringDecoder.decrypt("")
            ListRegistry.getHistory().clear()
            ListRegistry.getHistory().addAll(history)
        }
    }
}
