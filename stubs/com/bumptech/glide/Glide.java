// Stand-in for Glide (com.github.bumptech.glide:glide), which no registry here serves.
// Only the members the app calls: Glide.with(context).[asDrawable().]load(file or path)[.transform(...) | .fitCenter()].into(imageView).
// Also RequestOptions (disk cache strategy, override size, decode options, placeholder, error drawable) through
// RequestManager.applyDefaultRequestOptions; the error drawable shows when the image can't be read.
// It decodes the image file itself (sampled down to the target size) and sets it on the ImageView.
package com.bumptech.glide;

import android.content.Context;

public final class Glide {
    private Glide() {}

    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }
}
