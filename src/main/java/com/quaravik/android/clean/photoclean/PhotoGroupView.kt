/*
 * Shows one photo group as a row: the constructor inflates the layout and routes taps on the row
 * and on the clean image to a GroupClickListener. bindPhotos sets the title, loads up to four
 * thumbnails through Glide and shows how many photos are left over. The listener is read at click
 * time, so it can be assigned before or after construction, and bindPhotos can be called again to
 * rebind the same view.
 */
package com.quaravik.android.clean.photoclean

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.analytics.firebase.AppUtils
import app.core.ResourceIds
import app.core.TextDecoder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import java.io.File

class PhotoGroupView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    @set:JvmName("assignItemClickListener")
    var itemClickListener: GroupClickListener? = null

    /**
     * onPrimaryClick fires for taps on the row itself, and onSecondaryClick fires for taps on the
     * clean image child.
     */
    interface GroupClickListener {
        fun onPrimaryClick()
        fun onSecondaryClick()
    }

    init {
        LayoutInflater.from(context).inflate(2131558657, this, true)

        // Each click reads the nullable listener when it happens, so taps that come before a
        // listener is assigned do nothing.
        AppUtils.setSafeClickListener(this) {
            itemClickListener?.onPrimaryClick()
        }

        AppUtils.setSafeClickListener(findViewById<View>(ResourceIds.clean_image)) {
            itemClickListener?.onSecondaryClick()
        }
    }

    @SuppressLint("")
    fun bindPhotos(photos: List<PhotoScanner.PhotoItem>, groupName: String) {
        findViewById<TextView>(ResourceIds.clean_item_title).text = groupName
        val imageViews = arrayOf(
            findViewById<ImageView>(ResourceIds.imageView),
            findViewById<ImageView>(ResourceIds.imageView2),
            findViewById<ImageView>(ResourceIds.imageView3),
            findViewById<ImageView>(ResourceIds.imageView4)
        )

        // Loads at most four photos, so with 2 photos only slots 0 and 1 are filled. Each image is
        // center-cropped before its corners are rounded, so the rounding applies to the cropped
        // shape.
        for (i in 0 until 4.coerceAtMost(photos.size)) {
            val photo = photos[i]
            Glide.with(context)
                .asDrawable()
                .load(File(photo.path))
                .transform(
                    MultiTransformation(
                        CenterCrop(),
                        RoundedCorners(context.resources.getDimension(2131165653).toInt())
                    )
                )
                .into(imageViews[i])
            imageViews[i].visibility = View.VISIBLE
        }

        // Empty slots use INVISIBLE rather than GONE, so the grid keeps all four cells of space.
        // With 2 photos, slots 2 and 3 are hidden; with 6 photos, none are.
        for (i in 4.coerceAtMost(photos.size) until 4) {
            imageViews[i].visibility = View.INVISIBLE
        }

        // Photos beyond the first four are shown only as a count
        val morePhotosCount = findViewById<TextView>(ResourceIds.more_count)
        if (photos.size > 4) {
            morePhotosCount.visibility = View.VISIBLE
            // For example, 7 photos show four thumbnails and append a count of 3 after the decoded
            // text.
            morePhotosCount.text = TextDecoder.decode("") + (photos.size - 4).toString()
        } else {
            morePhotosCount.visibility = View.GONE
        }
    }

    /**
     * Writes the name view, which is separate from the title view that bindPhotos sets, so the two
     * texts can differ.
     */
    fun setGroupName(name: String) {
        findViewById<TextView>(ResourceIds.name).text = name
    }

    /**
     * The getter reads back whatever the name view currently shows, and the setter goes through
     * setGroupName.
     */
    var groupName: String
        get() = findViewById<TextView>(ResourceIds.name).text.toString()
        @JvmName("assignGroupName") set(value) = setGroupName(value)

    fun setItemClickListener(listener: GroupClickListener) {
        itemClickListener = listener
    }
}
