/*
 * Returns Build.VERSION.SDK_INT, the platform API level, for use as a lazy initializer.
 */
package app.analytics.firebase

import android.os.Build

internal object SdkVersionSupplier : () -> Any? {
    override fun invoke() = Build.VERSION.SDK_INT
}
