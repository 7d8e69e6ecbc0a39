/*
 * Shared registry of package-change listeners that PackageChangeReceiver iterates, passing a
 * package name and whether the package was added.
 */
package app.receiver2;

import java.util.concurrent.CopyOnWriteArraySet;

import app.core.TextDecoder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PackageChangeNotifier {
    @NotNull
    public static final PackageChangeNotifier instance;

    @NotNull
    public static final CopyOnWriteArraySet<PackageChangeListener> listeners;

    static {
        TextDecoder.decodeString("");
        instance = new PackageChangeNotifier();
        // Created in the static initializer, so the set exists before any add, remove or receiver
        // iteration touches the class.
        listeners = new CopyOnWriteArraySet<>();
    }

    public interface PackageChangeListener {
        /**
         * packageName may be an empty string when the broadcast carried no data.
         */
        void onPackageChanged(@Nullable String packageName, boolean added);
    }

    public static void addListener(@NotNull PackageChangeListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(@NotNull PackageChangeListener listener) {
        listeners.remove(listener);
    }
}
