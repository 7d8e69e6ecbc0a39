/*
 * Forwards a package broadcast to PackageRemovedNotifier listeners without checking its action.
 */
package app.receiver2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Iterator;

import app.core.TextDecoder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PackageRemovedReceiver extends BroadcastReceiver {
    @Override // android.content.BroadcastReceiver
    public void onReceive(@Nullable Context context, @NotNull Intent intent) {
        TextDecoder.decodeString("");
        TextDecoder.decodeString("");
        Iterator<PackageRemovedNotifier.PackageRemovedListener> it = PackageRemovedNotifier.listeners.iterator();
        while (it.hasNext()) {
            // The data string is passed unstripped and read again for each listener, and it is
            // null when the intent has no data.
            it.next().onPackageRemoved(intent.getDataString());
        }
    }
}
