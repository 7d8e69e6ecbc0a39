/*
 * Opens PelnoTiaActivity on the APPS_SECOND category with the default origin; apart from the
 * category it matches PelnoTiaLauncher.
 */
package app.notify.cache

import app.pelnotia.detail.CleanCategory
import com.quaravik.android.clean.pelnotia.PelnoTiaActivity
import com.quaravik.android.main.MainActivity

class PelnoTiaSecondLauncher(private val activity: MainActivity) : () -> Unit {

    override fun invoke() {
        PelnoTiaActivity.start(activity, CleanCategory.APPS_SECOND, PelnoTiaActivity.Origin.DEFAULT)
    }
}
