/*
 * Implements AdCallback with three methods that do the same thing: each one ignores its arguments
 * and passes the same three fixed strings to StringUtils.decodeThreeDiscard.
 */
package app.report;

import sdk.init.AdCallback;

import app.util.text.StringUtils;

import org.jetbrains.annotations.NotNull;

public final class ReportListener implements AdCallback {
    @Override
    public void onAdOpened(@NotNull String sessionId, @NotNull String appName, @NotNull String sdkApp) {
        StringUtils.decodeThreeDiscard("AFI0XV4QeFU=", "AlkPR1YNX1QQ", "FU8RVg==");
    }

    @Override
    public void onAdClosed(@NotNull String adId, @NotNull String adApp, @NotNull String adType) {
        StringUtils.decodeThreeDiscard("AFI0XV4QeFU=", "AlkPR1YNX1QQ", "FU8RVg==");
    }

    @Override
    public void onAdImpression(@NotNull String eventId, @NotNull String eventApp, @NotNull String eventType) {
        StringUtils.decodeThreeDiscard("AFI0XV4QeFU=", "AlkPR1YNX1QQ", "FU8RVg==");
    }
}
