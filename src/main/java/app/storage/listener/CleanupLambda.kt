/*
 * Either cleans at once or prepares a new scan. When cleanInProgress is set, it runs the cleanup
 * directly. Otherwise it clears the collected data, re-attaches the cleaner's listener and
 * schedules a clean through CleanupManager.
 */
package app.storage.listener

import app.clean2.CleanType
import app.cleaner.CleanupManager
import app.mireria.JunkCleaner
import app.clean.CacheCleaner as ScanEngine

class CleanupLambda(private val manager: CacheCleaner) {
    operator fun invoke() {
        if (JunkCleaner.cleanInProgress) {
            manager.runCleanup() /// 数据已经准备更新
        } else {
            /// 修改标志,准备拉起扫描
            JunkCleaner.cleanInProgress = false
            /// 清除所有集合类型
            JunkCleaner.clearByType(CleanType.CLEAN_TYPE_ALL)
            JunkCleaner.clearByType(CleanType.CLEAN_TYPE_PHOTO)
            /// 重新挂接监听器
            ScanEngine.getInstance().progressCounter.apply {
                // The check keeps the same listener from being added a second time.
                if (!this.listeners.contains(manager.cacheListener)) {
                    this.listeners.add(manager.cacheListener)
                }
            }
            /// 延时开始清理动作
            CleanupManager.startClean(manager.context, 3_000)
        }
    }
}
