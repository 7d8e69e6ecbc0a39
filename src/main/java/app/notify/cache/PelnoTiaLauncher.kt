/*
 * When invoked from the main activity, opens PelnoTiaActivity on the APPS category with the
 * default origin.
 */
package app.notify.cache

import app.pelnotia.detail.CleanCategory
import com.quaravik.android.clean.pelnotia.PelnoTiaActivity
import com.quaravik.android.main.MainActivity

class PelnoTiaLauncher(private val activity: MainActivity) : () -> Unit {

    override fun invoke() {
        PelnoTiaActivity.start(activity, CleanCategory.APPS, PelnoTiaActivity.Origin.DEFAULT)
    }
}
