/*
 * Shows a settings screen with one master switch and a grouped list of installed apps, each app's
 * checked state stored as an IgnoreEntry row. onCreate reads the stored switch value, binds to the
 * clean foreground service, and loads apps on an IO coroutine. It then installs a
 * GroupedAppAdapter on the main thread and only then enables the switch. Adapter callbacks insert
 * or update rows and refresh ListRegistry. Toggling the switch saves the value, changes adapter
 * expandability, shows or hides the service notification through the bound controller, and logs an
 * analytics event.
 */
package com.quaravik.android.notify.clean

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.os.IBinder
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.firebase.FirebaseAnalyticsHelper as AnalyticsHelper
import app.cache.task.AppLabels
import app.core.TextDecoder
import app.layout.SwitchRecyclerBinding
import app.notify.clean.ListRegistry
import app.notify.clean.NotificationCleanHelper
import app.notification.model.AppEntry
import app.notification.model.NotificationId
import app.notify.core.pending.ui.GroupedAppAdapter
import app.base.PreferenceStore
import app.peltemex.model.IgnoreEntry
import com.quaravik.android.R
import com.quaravik.android.notify.clean.service.CleanNotificationForegroundService
import com.quaravik.android.setting.peltemex.dao.AppSecurityDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class NotificationCleanSettingActivity : AppCompatActivity() {

    /**
     * The companion's onSwitchToggled reaches the list through context.binding, so this must be
     * set before any listener can fire.
     */
    lateinit var binding: SwitchRecyclerBinding
    /**
     * Cancelled in onDestroy, so the loading coroutines stop with the activity.
     */
    private val scope = MainScope()
    /**
     * Null until onServiceConnected runs. The switch handler uses safe calls, so an early toggle
     * still saves the preference but skips showing or hiding the notification.
     */
    private var service: CleanNotificationForegroundService.ServiceController? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = SwitchRecyclerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.icon.setOnClickListener { onBackClick(this, it) }

        // Blocks until the stored value is read, defaulting to true, because both the switch and
        // the adapter's initial expandability are built from it.
        val storedTrackValue = runBlocking { PreferenceStore.getBoolPrefSuspend(TextDecoder.decodeString(""), true) }
        // Kept disabled until the adapter is installed, because onSwitchToggled throws when the
        // list has no adapter.
        binding.toggleSwitch.isEnabled = false
        // Set before the listener is attached, so the initial value does not trigger a save or an
        // analytics event.
        binding.toggleSwitch.isChecked = storedTrackValue
        binding.toggleSwitch.setOnCheckedChangeListener { button, z -> onSwitchToggled(this, button, z) }

        // The controller arrives later through serviceConnection.
        bindService(Intent(this@NotificationCleanSettingActivity,CleanNotificationForegroundService::class.java),serviceConnection,BIND_AUTO_CREATE)

        scope.launch(Dispatchers.IO) {
            //prepare data on IO thread for not blocking UI
            val list = AppLabels.getInstalledApps(this@NotificationCleanSettingActivity)
            // May insert seed rows on a first run, which is another reason this stays off the main
            // thread.
            val groups = buildAppItems(this@NotificationCleanSettingActivity, list)

            //Present data in UI
            scope.launch(Dispatchers.Main) {
                binding.recyclerList.apply {
                    layoutManager = LinearLayoutManager(this@NotificationCleanSettingActivity)
                    adapter = GroupedAppAdapter(
                        this@NotificationCleanSettingActivity,
                        groups,
                        storedTrackValue
                    ) { entry ->
                        if (entry != null) {
                            val entity = AppSecurityDatabase.getInstance().virusDbDao()
                            // Upsert by package name. A package with no row is inserted with type
                            // 1 when checked and 0 otherwise, and an existing row only has its
                            // state changed.
                            val existing = entity.findByKey(entry.packageName)
                            if (existing == null) {
                                val item = IgnoreEntry().apply {
                                    path = entry.packageName
                                    type = if (entry.checked) 1 else 1 - 1
                                }
                                entity.insert(item)
                            } else {
                                entity.setState(entry.packageName, if (entry.checked) 1 else 1 - 1)
                            }
                            // After each change, the registry is reloaded with all keys whose type
                            // is 0, keeping it in step with the table.
                            ListRegistry.setNames(entity.listKeys(2 - 2))
                        }
                    }
                    binding.toggleSwitch.isEnabled = true
                }
            }


        }

    }

    private companion object {


        private fun buildAppItems(context: NotificationCleanSettingActivity, apps: List<ApplicationInfo>): List<Pair<NotificationId, List<AppEntry>>> {
            val appGroups = ArrayList<Pair<NotificationId, List<AppEntry>>>()
            val dao = AppSecurityDatabase.getInstance().virusDbDao()
            // Seeds the table only when it is empty. Every asset-listed name and every system
            // package is inserted with type 0.
            if (dao.countAll() == 0L){
                val list =NotificationCleanHelper.loadAssetStringListAgain(context)
                for (item in list) {
                    val entry = IgnoreEntry().apply {
                        path = item
                        type = 0
                    }
                    dao.insert(entry)
                }
                val systemapps = apps.filter { (it.flags and ApplicationInfo.FLAG_SYSTEM) != 0 }.map { it.packageName }
                for (item in systemapps) {
                    val ignoreEntry = IgnoreEntry().apply {
                        path = item
                        type = 1 - 1
                    }
                    dao.insert(ignoreEntry)
                }
                ListRegistry.setNames(dao.listKeys(2 - 2))
            }

            // Package names stored with type 0. They decide which group each app lands in below.
            val enabledPaths = dao.listKeys((2 - 2).toInt())
            // System apps and this app itself are left out, so seeded system rows never appear as
            // list items.
            val appEntries = apps
                .filter { (it.flags and ApplicationInfo.FLAG_SYSTEM) == 0 &&
                        it.packageName != context.packageName }
                .map { AppEntry(it.icon, it.packageName) }


            // Example: a package stored with type 0 lands in enabledApps unchecked. If the user
            // checks it, its row becomes 1, and on the next load it lands in disabledApps with
            // checked set to true. A package with no row is treated as disabled.
            val enabledApps = appEntries.filter { it.packageName in enabledPaths }
            val disabledApps = appEntries.filter { it.packageName !in enabledPaths }
            for (entry in disabledApps) {
                entry.checked = true
            }

            // The disabled group is added first, so it appears above the enabled group.
            val disabledNid = NotificationId(R.string.clean_title_disable_setting)
            appGroups += Pair(disabledNid, disabledApps)

            val enabledNid = NotificationId(R.string.clean_title_enable_setting)
            appGroups += Pair(enabledNid, enabledApps)
            return appGroups
        }

        private fun onBackClick(context: NotificationCleanSettingActivity, view: View) {
            TextDecoder.decodeString("")
            context.finish()
        }

        private fun onSwitchToggled(context: NotificationCleanSettingActivity, buttonView: CompoundButton, isChecked: Boolean) {
            runBlocking { PreferenceStore.saveBoolPrefSuspend(TextDecoder.decodeString(""), isChecked) }
            val recyclerView = context.binding.recyclerList
            val adapter = recyclerView.adapter ?: throw NullPointerException(TextDecoder.decodeString(""))
            // Hard cast; onCreate installs only a GroupedAppAdapter on this list.
            val groupedAdapter = adapter as GroupedAppAdapter
            groupedAdapter.setExpandable(isChecked)
            // Turning the switch off hides the service notification and turning it on shows it.
            // Each branch logs one event with two string parameters.
            if (!isChecked) {
                context.service?.hideCleanNotification()
                val bundle = Bundle()
                bundle.putString(TextDecoder.decodeString(""), TextDecoder.decodeString(""))
                bundle.putString(TextDecoder.decodeString(""), TextDecoder.decodeString(""))
                AnalyticsHelper.logEvent(TextDecoder.decodeString(""), bundle)
            } else {
                context.service?.showCleanNotification()
                val bundle = Bundle()
                bundle.putString(TextDecoder.decodeString(""), TextDecoder.decodeString(""))
                bundle.putString(TextDecoder.decodeString(""), TextDecoder.decodeString(""))
                AnalyticsHelper.logEvent(TextDecoder.decodeString(""), bundle)
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
        // Pairs with the bindService call in onCreate.
        unbindService(serviceConnection)
    }
    inner class ServiceConnectionHandler: ServiceConnection{
        override fun onServiceConnected(down: ComponentName?, recent: IBinder?) {
            // The binder is cast to the service's controller type; a null binder throws here.
            service = (recent ?: throw NullPointerException(TextDecoder.decodeString(""))) as CleanNotificationForegroundService.ServiceController
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            //Do Nothing
        }

    }
    /**
     * The same instance is passed to bindService and unbindService, which Android needs to match
     * the binding when releasing it.
     */
    private val serviceConnection: ServiceConnection = ServiceConnectionHandler()
}
