package sdk.init;

import org.jetbrains.annotations.NotNull;

/**
 * Load events of one ad: started, loaded (with the load time), failed (with the reason).
 * The adapters report them under several names; those forward to the three events.
 */
public interface AdCallback2 {
    void onLoaded(@NotNull String adUnitId, long latency);

    void onLoadStarted(@NotNull String adUnitId);

    void onLoadFailed(@NotNull String adUnitId, long latency, @NotNull String error);

    default void onAdRequested(@NotNull String adUnitId) {
        onLoadStarted(adUnitId);
    }

    default void onRequested(@NotNull String adUnitId) {
        onLoadStarted(adUnitId);
    }

    default void onAdLoaded(@NotNull String adUnitId, long latency) {
        onLoaded(adUnitId, latency);
    }

    default void onAdFailed(@NotNull String adUnitId, long latency, @NotNull String error) {
        onLoadFailed(adUnitId, latency, error);
    }

    default void onFailed(@NotNull String adUnitId, long latency, @NotNull String error) {
        onLoadFailed(adUnitId, latency, error);
    }
}
