/*
 * Returns the device model from Build.MODEL, for use as a lazy initializer.
 */
package app.analytics.firebase

import android.os.Build

internal object ModelSupplier : () -> Any? {
    override fun invoke() = Build.MODEL
}
