/*
 * start() calls onAdLoaded with a message on failure and onAdClosed on success.
 */
package app.ad.base;

public interface AdListener2 {

    void onAdLoaded(String name);

    void onAdClosed();
}
