package app.ad;

import java.util.Map;

/** The promo ad classes by name: the same map {@code app.ad.core.AdManager.initAd} creates its ad from. */
public final class AdRegistry {
    public static final Map<String, Class> adClasses = app.ad.core.AdManager.adClasses;
}
