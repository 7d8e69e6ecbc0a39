/*
 * Seeds the stored type-0 list once and publishes it to ListRegistry. If stored keys already
 * exist, they are published unchanged. Otherwise the asset package list and every system app are
 * inserted first, and the stored keys are then read back.
 */
package app.notify.clean

import android.content.pm.ApplicationInfo
import app.cache.task.AppLabels
import app.peltemex.model.IgnoreEntry
import com.quaravik.android.notify.clean.NotificationCleanActivity
import com.quaravik.android.setting.peltemex.dao.AppSecurityDatabase

internal class SeedAppListTask(
    private val activity: NotificationCleanActivity
) {

    // On first run the stored list is empty: fill it from the asset list and the system apps.
    suspend fun seedAppList() {
        val dao = AppSecurityDatabase.getInstance().virusDbDao()
        val cached = dao.listKeys(0)
        if (cached.isNotEmpty()) {
            ListRegistry.setNames(cached)
            return
        }

        val assetApps = NotificationCleanHelper.loadAssetStringListAgain(activity)
        assetApps.forEach { pkg ->
            dao.insert(
                IgnoreEntry().apply {
                    type = 0
                    path = pkg
                }
            )
        }

        AppLabels.getInstalledApps(activity)
            .asSequence()
            .filter { it.flags and ApplicationInfo.FLAG_SYSTEM != 0 }
            .map { it.packageName }
            .forEach { pkg ->
                dao.insert(
                    IgnoreEntry().apply {
                        type = 0
                        path = pkg
                    }
                )
            }

        // Reading back from the dao publishes what the store now holds rather than the lists that
        // were inserted.
        ListRegistry.setNames(dao.listKeys(0))
    }
}
