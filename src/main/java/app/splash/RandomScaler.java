/*
 * A ViewModel whose nextScale returns a random float from 0.30 to 0.60 in steps of 0.01.
 */
package app.splash;

import app.core.TextDecoder;

import androidx.lifecycle.ViewModel;

import kotlin.random.Random;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

public final class RandomScaler extends ViewModel {

    public final float nextScale() {
        // IntRange(30, 60) includes both ends, so there are 31 equally likely values; dividing by
        // 100 maps 30 to 0.30 and 60 to 0.60.
        float value = (float)RangesKt.random(new IntRange(30, 60), (Random)Random.Default) / 100.0f;
        TextDecoder.decodeString("");
        return value;
    }
}
