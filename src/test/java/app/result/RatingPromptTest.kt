package app.result

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.core.ResourceIds
import app.result.view.DialogController
import android.widget.RatingBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RatingPromptTest {
    @Test
    fun actionIsEnabledByAStarAndHandsTheRatingOver() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        var rated = -1f
        val controller = DialogController(activity, {}, { rated = it })
        controller.show()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = controller.dialog!!
        val button = dialog.findViewById<android.view.View>(ResourceIds.btn_action)
        val bar = dialog.findViewById<RatingBar>(ResourceIds.rb_rating_bar)
        assertFalse(button.isEnabled)
        bar.rating = 4f
        assertTrue(button.isEnabled)
        button.performClick()
        assertEquals(4f, rated)
    }
}
