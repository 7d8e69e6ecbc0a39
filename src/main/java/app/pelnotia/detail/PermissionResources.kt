/*
 * Scan strategy for permission items that maps a text key to resources. findIndex and findOffset
 * return string resources, findLength returns a drawable, getSteps pairs two keys with three
 * sub-keys each, and getTitle gives a fixed title. Each lookup compares the text with decoded
 * constants in order and falls back to a default.
 */
package app.pelnotia.detail

import app.core.TextDecoder as StringDecoder
import app.storage.stats.CacheStatistics
import com.quaravik.android.R

class PermissionResources(
    statistics: CacheStatistics,
) : ScanStrategy(statistics) {
    /**
     * The first equal constant wins, and text matching neither constant also gets the location
     * string.
     */
    override fun findIndex(text: String) =
        if (text == StringDecoder.decode("")) {
            R.string.app_clean_permission_location
        } else {
            if (text == StringDecoder.decode("")) R.string.app_clean_permission_desc_1 else R.string.app_clean_permission_location
        }

    override fun getTitle() = StringDecoder.decode("")

    /**
     * Branches are tried top to bottom and the first equal key wins, and unmatched text gets the
     * read-contacts icon.
     */
    override fun findLength(text: String) =
        when (text) {
            StringDecoder.decode("") -> R.drawable.ic_sub_read_contacts
            StringDecoder.decode("") -> R.drawable.ic_sub_location
            StringDecoder.decode("") -> R.drawable.ic_sub_read_file
            StringDecoder.decode("") -> R.drawable.ic_sub_micro
            StringDecoder.decode("") -> R.drawable.ic_sub_icon
            StringDecoder.decode("") -> R.drawable.ic_sub_camera
            else -> R.drawable.ic_sub_read_contacts
        }

    override fun getSteps() = arrayOf(
        StringDecoder.decode("") to arrayOf(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")),
        StringDecoder.decode("") to arrayOf(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))
    )

    /**
     * Some branches return plain integer literals rather than named resources, and unmatched text
     * gets the same value as the first branch.
     */
    override fun findOffset(text: String) =
        when (text) {
            StringDecoder.decode("") -> 2131821203
            StringDecoder.decode("") -> R.string.app_clean_permission_micro_tips
            StringDecoder.decode("") -> 2131821369
            StringDecoder.decode("") -> R.string.app_clean_permission_micro_tips
            StringDecoder.decode("") -> R.string.app_clean_permission_location_tips
            StringDecoder.decode("") -> 2131820858
            else -> 2131821203
        }
}
