/*
 * No-op base for AdListener2 plus the per-id ad events; subclasses override only what they need,
 * and AdBase reaches them through its callbacks map.
 */
package app.ad.base;

public class AdListenerAdapter implements AdListener2 {
    @Override
    public void onAdLoaded(String name) {}

    @Override
    public void onAdClosed() {}

    public void onAdShown(String id, String name) {}

    public void onAdClicked(String id) {}

    public void onAdDismissed(String id) {}

    public void onAdError(String id, String name) {}

    public void onAdExposed(String id) {}

    public void onAdReward(String id) {}

    public void onAdPlayed(String id, String name) {}
}
