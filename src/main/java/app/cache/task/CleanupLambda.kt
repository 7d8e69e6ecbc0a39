/*
 * Deletes every queued cache item for the chosen paths and drops each item from the app cache and
 * app file categories. It then posts the completion callback to the main thread.
 */
package app.cache.task

import android.content.Context
import app.cache.task.CacheDeleter as CacheItemCleaner
import app.mireria.JunkCleaner
import app.storage.stats.CacheStatistics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CleanupLambda(val plan: CacheStatistics,val paths:List<String>, val context: Context, val onFinished: () -> Unit) {
    fun execute() {
        for (packageName in plan.packages) {
            for (path in paths){
                for (cacheItem in plan.getQueue(path)){
                    CacheItemCleaner.clean(context,cacheItem,true)
                    JunkCleaner.appCacheCategory.removeItem(packageName,cacheItem)
                    JunkCleaner.appFileCategory.removeItem(packageName,cacheItem)
                }
            }
        }
        // execute itself runs on the caller's thread; only onFinished is switched to the main
        // dispatcher, after all deletions have returned.
        GlobalScope.launch(Dispatchers.Main){
            onFinished.invoke()
        }
    }
}
