// Stand-in for Glide's RequestManager (Glide is not served here); see Glide.java.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.File;

public final class RequestManager {
    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    public RequestBuilder<Drawable> asDrawable() {
        return new RequestBuilder<>(context);
    }

    public RequestBuilder<Drawable> load(String path) {
        return asDrawable().load(path);
    }

    public RequestBuilder<Drawable> load(File file) {
        return asDrawable().load(file);
    }
}
