/*
 * Generic layer over BaseAd whose type parameter names the ad's view type; its constructor only
 * forwards both ids.
 */
package ad.session;

import app.core.TextDecoder;

import org.jetbrains.annotations.NotNull;

public abstract class TypedAd <T>  extends BaseAd  {

    public TypedAd(@NotNull String placeholder, @NotNull String adUnitId) {
        super(placeholder, adUnitId);
        TextDecoder.decodeString("");
        TextDecoder.decodeString("");
    }
}
