package sdk.init;

import org.jetbrains.annotations.NotNull;

/**
 * Load events of one ad: requested, loaded (with the load time), failed (with the reason).
 * The adapters and the slots name each event in several ways; the names of one event form a
 * chain of defaults, so an event reported under any name reaches a listener that overrides any
 * later name of the same chain:
 * <ul>
 * <li>requested: onAdRequested, onLoadStarted, onRequested</li>
 * <li>loaded: onAdLoaded, onLoaded</li>
 * <li>failed: onAdFailed, onLoadFailed, onFailed</li>
 * </ul>
 */
public interface AdCallback2 {
    default void onAdRequested(@NotNull String adUnitId) {
        onLoadStarted(adUnitId);
    }

    default void onLoadStarted(@NotNull String adUnitId) {
        onRequested(adUnitId);
    }

    default void onRequested(@NotNull String adUnitId) {
    }

    default void onAdLoaded(@NotNull String adUnitId, long latency) {
        onLoaded(adUnitId, latency);
    }

    default void onLoaded(@NotNull String adUnitId, long latency) {
    }

    default void onAdFailed(@NotNull String adUnitId, long latency, @NotNull String error) {
        onLoadFailed(adUnitId, latency, error);
    }

    default void onLoadFailed(@NotNull String adUnitId, long latency, @NotNull String error) {
        onFailed(adUnitId, latency, error);
    }

    default void onFailed(@NotNull String adUnitId, long latency, @NotNull String error) {
    }
}
