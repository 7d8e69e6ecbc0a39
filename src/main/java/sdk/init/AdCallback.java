package sdk.init;

import org.jetbrains.annotations.NotNull;

/**
 * Events of one shown ad: clicked (opened), closed, shown (impression).
 * The adapters report them under several names; those forward to the three events.
 */
public interface AdCallback {
    void onAdOpened(@NotNull String adUnitId, @NotNull String network, @NotNull String extra);

    void onAdClosed(@NotNull String adUnitId, @NotNull String network, @NotNull String extra);

    void onAdImpression(@NotNull String adUnitId, @NotNull String network, @NotNull String extra);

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
