package app.ad.core.config;

/**
 * The promo-link ad's settings, read by {@code app.ad.core.AdManager.initAd} and {@code ClickState.open}:
 * the distribution channel, the ad mode, the app id and the secret (the promo link the id masks).
 * Unset until the app configures the promo ad.
 */
public final class AppConfig {
    private static final AppConfig instance = new AppConfig();

    public String channel;
    public String mode;
    public String appId;
    public String secret;

    public static AppConfig getInstance() {
        return instance;
    }
}
