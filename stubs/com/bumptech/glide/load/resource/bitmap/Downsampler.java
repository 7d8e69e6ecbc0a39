// Stand-in for Glide's Downsampler options (Glide is not served here); see ../../../Glide.java.
package com.bumptech.glide.load.resource.bitmap;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Option;

public final class Downsampler {
    public static final Option<DecodeFormat> DECODE_FORMAT =
            Option.memory("com.bumptech.glide.load.resource.bitmap.Downsampler.DecodeFormat", DecodeFormat.DEFAULT);

    private Downsampler() {}
}
