/*
 * Gathers the notification-cleaning helpers in a stateless singleton. It checks whether the
 * feature is ready by combining a stored switch with the notification-listener grant, and routes
 * to the clean screen or its intro. It reads the texts of a notification's RemoteViews by
 * reflection, and buildCleanItem turns that text list, in action order, into a ShortcutEntry. Both
 * asset loaders swallow every failure and return whatever they had collected.
 */
package app.notify.clean

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.service.notification.StatusBarNotification
import android.text.SpannableString
import android.text.TextUtils
import android.util.Log
import android.widget.RemoteViews
import androidx.core.app.NotificationManagerCompat
import app.analytics.firebase.AppUtils
import app.base.BooleanPrefLoader
import app.core.TextDecoder
import app.notification.model.ShortcutEntry
import app.util.text.StringUtils
import com.google.android.gms.common.util.Base64Utils
import com.quaravik.android.notify.clean.NotificationCleanActivity
import com.quaravik.android.notify.clean.NotificationCleanIntroActivity
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import java.io.BufferedReader
import java.io.InputStreamReader

object NotificationCleanHelper {

    /**
     * Asset name shared by both loaders; JvmField exposes it to Java callers as a plain static
     * field.
     */
    @JvmField
    val assetFileName: String = TextDecoder.decode("")

    fun isCleanFeatureReady(): Boolean {
        val serviceSwitch = TextDecoder.decode("")
        val isServiceSwitchOn = StringUtils.newBooleanRef("")
        // runBlocking holds the calling thread until BooleanPrefLoader has written the switch
        // state into the ref that is read below.
        runBlocking(
            block = BooleanPrefLoader(
                isServiceSwitchOn,
                serviceSwitch,
                true
            )
        )
        // Both conditions must hold, so a switch that is on with listener access revoked still
        // reports not ready.
        return isServiceSwitchOn.element && isNotificationListenerEnabled()
    }

    fun isNotificationListenerEnabled(): Boolean {
        val enabledPackages = NotificationManagerCompat.getEnabledListenerPackages(AppUtils.getApplication())
        // Listener access counts as granted only when this app's own package is among the enabled
        // listener packages.
        return enabledPackages.contains(AppUtils.getApplication().packageName)
    }

    fun extractRemoteViewTexts(context: Context, remoteViews: RemoteViews?): List<String> {
        val texts = mutableListOf<String>()
        // Reads the hidden fields of RemoteViews by reflection and parses every action from its parcel.
        val reader: RemoteViewsInfo = if (remoteViews == null) {
            RemoteViewsInfo(null, 0, ArrayList())
        } else {
            // Walks up to RemoteViews itself from any subclass, because getDeclaredField sees only
            // fields declared on that exact class.
            var viewsClass: Class<*> = remoteViews.javaClass
            while (viewsClass != RemoteViews::class.java) {
                viewsClass = viewsClass.superclass
            }
            var application: ApplicationInfo? = null
            try {
                val field = viewsClass.getDeclaredField("mApplication")
                field.isAccessible = true
                // If the field is missing or cannot be read, the error is logged, application
                // stays null and parsing goes on.
                application = field.get(remoteViews) as ApplicationInfo?
            } catch (e: NoSuchFieldException) {
                Log.e("ClassUtils", "no such field: ", e)
            } catch (e: IllegalAccessException) {
                Log.e("ClassUtils", "cannot access to the field: ", e)
            }
            val layoutId = remoteViews.layoutId
            try {
                val field = viewsClass.getDeclaredField("mActions")
                field.isAccessible = true
                val actions = field.get(remoteViews) as List<*>?
                if (actions == null) {
                    RemoteViewsInfo(application, layoutId, ArrayList())
                } else {
                    val parsedActions = ArrayList<RemoteViewsAction>(actions.size)
                    // the actions are read from their fields: they are no longer Parcelable on API 35
                    for (item in actions) {
                        val simpleName = item!!.javaClass.simpleName
                        // Each action is matched to a parser by its simple class name, and any
                        // name without a matching entry goes to UNKNOWN's parser.
                        val actionType = ActionType.values().firstOrNull { it.simpleName == simpleName }
                            ?: ActionType.UNKNOWN
                        parsedActions.add(actionType.parser(item))
                    }
                    RemoteViewsInfo(application, layoutId, parsedActions)
                }
            } catch (e: NoSuchFieldException) {
                // A failure on mActions keeps the application and layout id but drops every
                // action.
                Log.e("RemoteViewsReader", "could not read the field: ", e)
                RemoteViewsInfo(application, layoutId, ArrayList())
            } catch (e: IllegalAccessException) {
                Log.e("RemoteViewsReader", "could not access the member: ", e)
                RemoteViewsInfo(application, layoutId, ArrayList())
            }
        }
        // Only ReflectionAction values are looked at, and of those only character values are kept,
        // as strings, in action order.
        reader.actions.forEach { action ->
            if (action is ReflectionAction) {
                action.value
                    ?.takeIf { it is CharSequence || it is String || it is SpannableString }
                    ?.let { texts.add(it.toString()) }
            }
        }

        // Drops every entry equal to the decoded marker string.
        return texts.filterTo(mutableListOf()) { !TextUtils.equals(it, TextDecoder.decode("")) }
    }

    fun openCleanScreen(activity: Activity) {
        // Opens the clean screen only when both readiness checks pass; otherwise the intro screen
        // is started.
        if (isCleanFeatureReady()) {
            NotificationCleanActivity.launch(activity)
        } else {
            activity.startActivity(Intent(activity, NotificationCleanIntroActivity::class.java))
        }
    }

    fun buildCleanItem(sbn: StatusBarNotification, textList: List<String>): ShortcutEntry? {
        var title: String? = null
        var message: String? = null

        // The first non-empty text becomes the title, the second the message, and the rest are
        // ignored; for example, ["", "Alice", "Hi", "x"] gives title Alice and message Hi.
        textList.forEach { text ->
            if (TextUtils.isEmpty(text)) return@forEach
            if (TextUtils.isEmpty(title)) {
                title = text
                return@forEach
            }
            if (TextUtils.isEmpty(message)) {
                message = text
            }
        }

        // With no non-empty text there is no title, so no entry is built.
        if (TextUtils.isEmpty(title)) return null

        // Notification.smallIcon exists as an Icon only from API 23 (M), so older devices get a
        // null icon.
        val icon = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            sbn.notification.smallIcon
        } else {
            null
        }

        // The notification key is used as the id and the package name as the description, while
        // the post time and content intent are copied over unchanged.
        return ShortcutEntry(
            id = sbn.key,
            shortLabel = title!!,
            longLabel = message,
            description = sbn.packageName,
            icon = icon,
            timestamp = sbn.postTime,
            pendingIntent = sbn.notification.contentIntent
        )
    }

    // The asset holds twice Base64-encoded JSON; any failure leaves the entries read so far.
    fun loadAssetStringList(context: Context): List<String> {
        val entries = mutableListOf<String>()

        runCatching {
            val stream = context.assets.open(assetFileName)
            val raw = BufferedReader(InputStreamReader(stream, Charsets.UTF_8)).use { reader -> reader.readText() }
            // A decoded suffix is appended to the raw text before the first Base64 pass, and the
            // output of that pass is decoded from Base64 again.
            val firstPass = String(Base64Utils.decode(raw + TextDecoder.decode("")), Charsets.UTF_8)
            val decoded = String(Base64Utils.decode(firstPass), Charsets.UTF_8)
            // Only the array under the decoded key is read, so a missing key or a non-array value
            // gives an empty list.
            JSONObject(decoded).optJSONArray(TextDecoder.decode(""))?.let { array ->
                for (index in 0 until array.length()) {
                    entries.add(array.optString(index))
                }
            }
        }
        return entries
    }

    /**
     * Reads the same asset with the same two Base64 passes and JSON lookup as loadAssetStringList,
     * returning an empty or partial list on any failure; the seeding task calls this one.
     */
    fun loadAssetStringListAgain(context: Context): List<String> {
        val entries = mutableListOf<String>()

        runCatching {
            val stream = context.assets.open(assetFileName)
            val raw = BufferedReader(InputStreamReader(stream, Charsets.UTF_8)).use { reader -> reader.readText() }
            val firstPass = String(Base64Utils.decode(raw + TextDecoder.decode("")), Charsets.UTF_8)
            val decoded = String(Base64Utils.decode(firstPass), Charsets.UTF_8)
            JSONObject(decoded).optJSONArray(TextDecoder.decode(""))?.let { array ->
                for (index in 0 until array.length()) {
                    entries.add(array.optString(index))
                }
            }
        }
        return entries
    }
}
