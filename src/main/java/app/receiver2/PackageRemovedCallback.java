/*
 * LauncherApps callback that ignores every event except removal, which it forwards to
 * PackageRemovedNotifier listeners. Unlike PackageRemovedReceiver, it passes the package name as
 * the platform hands it rather than an intent data string, so the same listeners get differently
 * shaped values from the two paths.
 */
package app.receiver2;

import android.content.pm.LauncherApps;
import android.os.UserHandle;

import java.util.Iterator;

import app.core.TextDecoder;

import org.jetbrains.annotations.Nullable;

public final class PackageRemovedCallback extends LauncherApps.Callback {
    @Override // android.content.pm.LauncherApps.Callback
    public void onPackageAdded(@Nullable String packageName, @Nullable UserHandle user) {
    }

    @Override // android.content.pm.LauncherApps.Callback
    public void onPackageChanged(@Nullable String packageName, @Nullable UserHandle user) {
    }

    @Override // android.content.pm.LauncherApps.Callback
    public void onPackagesAvailable(@Nullable String[] packageNames, @Nullable UserHandle user, boolean replacing) {
    }

    @Override // android.content.pm.LauncherApps.Callback
    public void onPackagesUnavailable(@Nullable String[] packageNames, @Nullable UserHandle user, boolean replacing) {
    }

    @Override // android.content.pm.LauncherApps.Callback
    public void onPackageRemoved(@Nullable String packageName, @Nullable UserHandle user) {
        TextDecoder.decodeString("");
        Iterator<PackageRemovedNotifier.PackageRemovedListener> it = PackageRemovedNotifier.listeners.iterator();
        while (it.hasNext()) {
            // The user handle is dropped, so listeners cannot tell which profile lost the package.
            it.next().onPackageRemoved(packageName);
        }
    }
}
