/*
 * Ad listener whose load and close callbacks do nothing beyond a text decoder call and keep no
 * state.
 */
package app.core;

import app.ad.base.AdListener2;

import org.jetbrains.annotations.Nullable;

public final class LogCallback implements AdListener2 {
    @Override
    public void onAdLoaded(@Nullable String adUnitId) {
        TextDecoder.decodeString("");
    }

    @Override
    public void onAdClosed() {
        TextDecoder.decodeString("");
    }
}
