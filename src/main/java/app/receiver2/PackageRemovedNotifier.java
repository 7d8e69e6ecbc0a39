/*
 * Shared registry of removal listeners, fed by both PackageRemovedReceiver and
 * PackageRemovedCallback.
 */
package app.receiver2;

import java.util.concurrent.CopyOnWriteArraySet;

import app.core.TextDecoder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PackageRemovedNotifier {
    @NotNull
    public static final PackageRemovedNotifier instance;

    @NotNull
    public static final CopyOnWriteArraySet<PackageRemovedListener> listeners;

    static {
        TextDecoder.decodeString("");
        instance = new PackageRemovedNotifier();
        // Built in the static initializer, so the set exists before either source iterates it.
        listeners = new CopyOnWriteArraySet<>();
    }

    public interface PackageRemovedListener {
        /**
         * packageName may be null or, from the receiver, a full data string rather than a bare
         * name.
         */
        void onPackageRemoved(@Nullable String packageName);
    }

    public static void addListener(@NotNull PackageRemovedListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(@NotNull PackageRemovedListener listener) {
        listeners.remove(listener);
    }
}
