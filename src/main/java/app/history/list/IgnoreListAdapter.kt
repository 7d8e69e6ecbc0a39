/*
 * Builds a list of stored records whose target still exists, and drops every other record from the
 * database while the adapter is being created. A record with count 1 is checked as an installed
 * package, and one with count 2 as a file path. Each row shows the label, a size formatted from
 * flags, the extra and note fields, and an icon. The icon is loaded from the installed package or
 * read from the archive file. Tapping a row's size view logs an analytics event and deletes that
 * record from both the database and the adapter.
 */
package app.history.list

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.analytics.firebase.AppUtils as AppContextProvider
import app.analytics.firebase.FirebaseAnalyticsHelper
import app.core.TextDecoder as StringDecoder
import app.history.db.RecordEntity
import com.quaravik.android.R
import com.quaravik.android.setting.peltemex.dao.AppSecurityDatabase
import java.io.File
import java.util.Locale

class IgnoreListAdapter(list: List<RecordEntity>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds only the records that passed the check in init. The click handler shrinks it, so it
     * always backs getItemCount and binding.
     */
    val items = ArrayList<RecordEntity>()

    init {
        for (item in list) {
            var valid = false
            // Any count other than 1 or 2 leaves valid false, so that record is also deleted from
            // the database.
            when (item.count) {
                1 -> {
                    valid = isAppInstalled (item.key)
                }
                2 -> {
                    val path = item.key
                    // A path check that throws is treated like a missing file, so its record is
                    // deleted.
                    valid = try {
                        File (path).exists()
                    } catch (e: Exception) {
                        false
                    }
                }
            }
            if (valid) {
                items += item
            } else {
                // The app or file behind this entry is gone, so the entry is dropped from the database
                AppSecurityDatabase.getInstance().appDbDao().deleteByName(item.key)
            }
        }
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder is the only place holders are made, and it
        // always returns an ItemViewHolder.
        val vh = holder as ItemViewHolder
        val m = items[position]

        vh.titleView.text = m.label

        // Locale.US fixes how numbers are formatted in the subtitle whatever the device locale is.
        // The size comes from flags read as a byte count.
        vh.subtitleView.text = String.format(Locale.US,
            AppContextProvider.getApplication().getString(R.string.ignore_list_subtitle_text),
            AppContextProvider.formatFileSize(m.flags.toLong()),
            m.extra)

        val note = m.note
        vh.dateView.text = note

        // Since init keeps only counts 1 and 2, the else branch here means a file path.
        when (m.count) {
            1 -> {
                val key = m.key
                val icon = loadInstalledApp (key)
                if (icon != null) {
                    vh.iconView.setImageDrawable(icon)
                }
            }
            else -> {
                val filePath = m.key
                val icon = loadApkFile (filePath)
                if (icon != null) {
                    vh.iconView.setImageDrawable(icon)
                }
            }
        }

        // The record is deleted by key from the database and removed from items, then every row is
        // rebound to match the shorter list.
        AppContextProvider.setSafeClickListener(vh.sizeView) {
            val paramValue = "" + "" + ""
            val params = Bundle().apply {
                putString (StringDecoder.decodeString(""), paramValue)
            }
            val eventName = StringDecoder.decodeString("")
            FirebaseAnalyticsHelper.getInstance().logEvent(eventName, params)

            AppSecurityDatabase.getInstance().appDbDao().deleteByName(m.key)
            items.removeAt (position)
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.background_protection_list_item, parent, false)
        return ItemViewHolder(view)
    }

    /**
     * The result is true only for a non-empty name that the package manager resolves. An unknown
     * package throws, and the catch turns that into false.
     */
    private fun isAppInstalled(packageName: String): Boolean {
        return try {
            !TextUtils.isEmpty(packageName) &&
                AppContextProvider.getApplication().packageManager.getPackageInfo(packageName, 0) != null
        } catch (e: Throwable) {
            false
        }
    }

    /**
     * Returns null when the package cannot be found, and the caller then leaves the image
     * unchanged.
     */
    private fun loadInstalledApp(packageName: String): Drawable? {
        return try {
            AppContextProvider.getApplication().packageManager.getApplicationIcon(packageName)
        } catch (e: Exception) {
            null
        }
    }

    // Reads the icon straight from an APK file that is not installed
    private fun loadApkFile(path: String): Drawable? {
        val packageManager = AppContextProvider.getApplication().packageManager
        // Returns null when the file cannot be parsed as a package archive.
        val packageInfo = packageManager.getPackageArchiveInfo(path, 1) ?: return null
        val applicationInfo = packageInfo.applicationInfo
        // Pointing both source directories at the archive lets getApplicationIcon load the icon
        // from that file.
        applicationInfo.sourceDir = path
        applicationInfo.publicSourceDir = path
        return packageManager.getApplicationIcon(applicationInfo)
    }
}
