package com.quaravik.android.start

import android.app.Application
import android.content.ContentProvider
import android.content.pm.PackageManager
import org.robolectric.Robolectric

/**
 * Creates the manifest's content providers (FirebaseInitProvider, ...) by initOrder, as Android does when the
 * process starts; Robolectric creates them only on first use. Call before the main looper runs.
 */
fun installManifestProviders(app: Application) {
    @Suppress("DEPRECATION")
    val providers = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers
    providers.orEmpty().sortedByDescending { it.initOrder }.forEach {
        @Suppress("UNCHECKED_CAST")
        Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
    }
}
