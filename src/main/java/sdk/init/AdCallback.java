package sdk.init;

import org.jetbrains.annotations.NotNull;

/**
 * Events of one shown ad: clicked, closed (or failed), shown. Callers and listeners name each
 * event in several ways (interstitial, native and render listeners); the names of one event form
 * a chain of defaults, so an event reported under any name reaches a listener that overrides any
 * later name of the same chain:
 * <ul>
 * <li>clicked: onAdOpened, onStart, onStarted</li>
 * <li>closed or failed: onAdClosed, onFailure, onFailed</li>
 * <li>shown: onAdImpression, onSuccess, onCompleted</li>
 * </ul>
 */
public interface AdCallback {
    default void onAdOpened(@NotNull String adUnitId, @NotNull String network, @NotNull String extra) {
        onStart(adUnitId, network, extra);
    }

    default void onStart(@NotNull String adUnitId, @NotNull String network, @NotNull String extra) {
        onStarted(adUnitId, network, extra);
    }

    default void onStarted(@NotNull String adUnitId, @NotNull String network, @NotNull String extra) {
    }

    default void onAdClosed(@NotNull String adUnitId, @NotNull String network, @NotNull String extra) {
        onFailure(adUnitId, network, extra);
    }

    default void onFailure(@NotNull String adUnitId, @NotNull String network, @NotNull String extra) {
        onFailed(adUnitId, network, extra);
    }

    default void onFailed(@NotNull String adUnitId, @NotNull String network, @NotNull String extra) {
    }

    default void onAdImpression(@NotNull String adUnitId, @NotNull String network, @NotNull String extra) {
        onSuccess(adUnitId, network, extra);
    }

    default void onSuccess(@NotNull String adUnitId, @NotNull String network, @NotNull String extra) {
        onCompleted(adUnitId, network, extra);
    }

    default void onCompleted(@NotNull String adUnitId, @NotNull String network, @NotNull String extra) {
    }

    // the adapters' names for the three events

    default void onAdClicked(@NotNull String adUnitId, @NotNull String network, @NotNull String extra) {
        onAdOpened(adUnitId, network, extra);
    }

    default void onAdClicked(@NotNull String adUnitId) {
        onAdOpened(adUnitId, "", "");
    }

    default void reportClick(@NotNull String adUnitId) {
        onAdOpened(adUnitId, "", "");
    }

    default void onAdClosed(@NotNull String adUnitId) {
        onAdClosed(adUnitId, "", "");
    }

    default void reportHide(@NotNull String adUnitId) {
        onAdClosed(adUnitId, "", "");
    }

    default void onAdShown(@NotNull String adUnitId, @NotNull String network, @NotNull String extra) {
        onAdImpression(adUnitId, network, extra);
    }

    default void onAdShown(@NotNull String adUnitId) {
        onAdImpression(adUnitId, "", "");
    }

    default void onAdDisplayed(@NotNull String adUnitId) {
        onAdImpression(adUnitId, "", "");
    }

    default void reportShow(@NotNull String adUnitId) {
        onAdImpression(adUnitId, "", "");
    }
}
