/*
 * Reduces a package broadcast to a bare package name and fans it out to PackageChangeNotifier
 * listeners, with true for one recognised action and false for another. Any other action, or a
 * null one, notifies nobody.
 */
package app.receiver2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Iterator;

import app.core.TextDecoder;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public final class PackageChangeReceiver extends BroadcastReceiver {
    @Override // android.content.BroadcastReceiver
    public void onReceive(@NotNull Context context, @NotNull Intent intent) {
        TextDecoder.decodeString("");
        TextDecoder.decodeString("");
        String dataString = intent.getDataString();
        // A missing data URI becomes an empty string, so the prefix test and the listeners never
        // see null.
        if (dataString == null) {
            dataString = "";
        }
        String packageName = dataString;
        String prefix = TextDecoder.decodeString("");
        // Strip the prefix of the data URI to keep the bare name
        if (StringsKt.startsWith(packageName, prefix, true)) {
            String target = TextDecoder.decodeString("");
            // The replacement ignores case and removes every occurrence of the target, not only
            // the leading one.
            packageName = StringsKt.replace(packageName, target, "", true);
        }
        String action = intent.getAction();
        if (action != null) {
            int iHashCode = action.hashCode();
            // The hash code is a quick pre-filter and equals confirms the match, so an action that
            // only collides still falls to a return.
            if (iHashCode != -810471698) {
                if (iHashCode == 1544582882 && action.equals(TextDecoder.decodeString(""))) {
                    TextDecoder.decodeString("");
                    Iterator<PackageChangeNotifier.PackageChangeListener> it = PackageChangeNotifier.listeners.iterator();
                    while (it.hasNext()) {
                        // true tells listeners the package was added.
                        it.next().onPackageChanged(packageName, true);
                    }
                    return;
                }
                return;
            }
            if (action.equals(TextDecoder.decodeString(""))) {
                TextDecoder.decodeString("");
                Iterator<PackageChangeNotifier.PackageChangeListener> it2 = PackageChangeNotifier.listeners.iterator();
                while (it2.hasNext()) {
                    // false tells listeners the package went away; a matching hash with different
                    // text reaches no listener.
                    it2.next().onPackageChanged(packageName, false);
                }
            }
        }
    }
}
