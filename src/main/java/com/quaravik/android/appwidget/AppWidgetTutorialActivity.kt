/*
 * Shows a tutorial screen built from a view binding, after running AppUtils.checkSplashActivity,
 * and closes the activity when its skip text is clicked.
 */
package com.quaravik.android.appwidget

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.analytics.firebase.AppUtils.setOnSafeClickListener
import com.quaravik.android.databinding.AppWidgetTutorialLayoutBinding

class AppWidgetTutorialActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The splash check runs before the layout is inflated or any content is set.
        app.analytics.firebase.AppUtils.checkSplashActivity(this)
        val binding = AppWidgetTutorialLayoutBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())

        // Finishing is the only action taken, since the screen keeps no state.
        binding.textViewSkipTutorial.setOnSafeClickListener {
            finish()
        }
    }
}
