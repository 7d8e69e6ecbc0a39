/*
 * Returns the device brand from Build.BRAND, for use as a lazy initializer.
 */
package app.analytics.firebase

import android.os.Build

internal object BrandSupplier : () -> Any? {
    override fun invoke() = Build.BRAND
}
