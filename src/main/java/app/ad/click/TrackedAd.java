/*
 * The concrete AdBase that start() casts to; it carries the ClickState that start() creates.
 */
package app.ad.click;

import android.annotation.SuppressLint;

import app.ad.base.AdBase;
import app.core.TextDecoder;

@SuppressLint("LongLogTag")
public class TrackedAd extends AdBase {
    private static final String TAG = TextDecoder.decodeString("");
    public ClickState clickState;
}
