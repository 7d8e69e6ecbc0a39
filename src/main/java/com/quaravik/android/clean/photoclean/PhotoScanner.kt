/*
 * Defines PhotoItem, a Parcelable record for one scanned media file: fixed id, path, size, date
 * and group type, plus a mutable selection flag.
 */
package com.quaravik.android.clean.photoclean

import android.os.Parcelable
import app.clean.photo.GroupType
import kotlinx.parcelize.Parcelize

class PhotoScanner {
    @Parcelize
    data class PhotoItem(
        val mediaId: Long,
        val path: String,
        val size: Long,
        val dateModified: Long,
        val type: GroupType
    ) : Parcelable {
        /**
         * Declared in the body, not the constructor, so Parcelize does not write it and data-class
         * equals, hashCode and copy ignore it. A restored item comes back unselected.
         */
        var selected: Boolean = false

        var isSelected: Boolean
            get() = selected
            @JvmName("assignSelected") set(value) { selected = value }
    }

}
