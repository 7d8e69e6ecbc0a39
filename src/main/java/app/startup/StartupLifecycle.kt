/*
 * On the first activity created after registration, runs two once-a-day jobs in turn on an IO
 * coroutine. The first sends installed package names to the cache task's query and passes a
 * non-empty response to handleResponse. The second runs RuleSyncManager. Each job is skipped when
 * its stored time is today or its running flag is set. The flag is set around the work so a later
 * start sees the job busy.
 */
package app.startup

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.cache.task.CleanRuleLoader as AppCacheTask
import app.cache.task.AppLabels
import app.preferences.LoadLongPref
import app.preferences.LoadStringPref
import app.preferences.SaveLongPref
import app.rules.RuleSyncManager
import app.util2.AppUtils
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class StartupLifecycle : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Загружаем один раз, при первой Activity.
        AppUtils.getApplication().unregisterActivityLifecycleCallbacks(this)

        CoroutineScope(Dispatchers.IO).launch {
            val application = AppUtils.getApplication()

            // Проверка установленных пакетов
            val appTask = AppCacheTask.getInstance(application.applicationContext)
            var appsChecked = false
            try {
                val lastCheck = runBlocking { LoadLongPref(AppCacheTask.KEY_APP_CHECK_TIME, 0L) } ?: 0L
                // A stored 0, or an error reading it, leaves the check unmarked, so it runs.
                appsChecked = if (lastCheck == 0L) false else appTask.isToday(Date(lastCheck))
            } catch (e: Throwable) {
            }
            if (!appsChecked && !appTask.appCheckRunning) {
                appTask.appCheckRunning = true
                val context = appTask.context!!
                try {
                    val packageNames = AppLabels.getInstalledApps(context).map { it.packageName }
                    // An empty package list skips the query.
                    if (packageNames.isNotEmpty()) {
                        val response = appTask.queryPackages(packageNames)
                        if (response?.items != null) {
                            val items = response?.items
                            if (items!!.size > 0) {
                                appTask.handleResponse(context, response)
                            }
                        }
                    }
                } catch (e: Throwable) {
                }
                // Errors are swallowed and the flag is cleared either way, so a later start can
                // try again.
                appTask.appCheckRunning = false
            }

            // Синхронизация правил
            val ruleTask = AppCacheTask.getInstance(application.applicationContext)
            val rulesSynced = try {
                val lastSync = runBlocking { LoadLongPref(AppCacheTask.KEY_RULE_SYNC_TIME, 0L) } ?: 0L
                if (lastSync == 0L) {
                    false
                } else {
                    val language = runBlocking { LoadStringPref(AppCacheTask.KEY_LANGUAGE, "en") }
                    // Any language other than "en" counts as not synced, so sync runs on every
                    // start.
                    if (language == "en") ruleTask.isToday(Date(lastSync)) else false
                }
            } catch (e: Throwable) {
                false
            }
            if (!rulesSynced && !ruleTask.ruleSyncRunning) {
                ruleTask.ruleSyncRunning = true
                val context = ruleTask.context!!
                try {
                    if (RuleSyncManager().sync(context)) {
                        // The time is saved only on success, so a failed sync is retried next
                        // start.
                        runBlocking { SaveLongPref(AppCacheTask.KEY_RULE_SYNC_TIME, System.currentTimeMillis()) }
                    }
                } catch (e: Throwable) {
                }
                ruleTask.ruleSyncRunning = false
            }
        }
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
