/*
 * Shows one image full screen. It reads a path from the launch intent and finishes at once when
 * the path is null or empty, since TextUtils.isEmpty covers both. Otherwise it loads the path with
 * Glide into iv_photo, and the back button closes the activity.
 */
package com.quaravik.android.clean.photoclean

import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView

import app.analytics.firebase.AppUtils
import app.core.ResourceIds
import app.core.TextDecoder
import com.bumptech.glide.Glide
import com.quaravik.android.R

class PhotoDetailActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_screenshot_photo_detail_activity)
        val path = intent?.getStringExtra(TextDecoder.decode(""))
        if (TextUtils.isEmpty(path)) {
            finish()
            return
        }
        // Glide.with(this) ties the load to this activity's lifecycle.
        Glide.with(this).load(path)
            .into(findViewById<AppCompatImageView>(ResourceIds.iv_photo))
        val backButton = findViewById<AppCompatImageView>(ResourceIds.iv_back)
        AppUtils.setSafeClickListener(backButton) { finish() }
    }
}
