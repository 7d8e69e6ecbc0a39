// Stand-in for Glide's RequestManager (Glide is not served here); see Glide.java.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public final class RequestManager {
    private final Context context;
    private RequestOptions defaultOptions = new RequestOptions();

    RequestManager(Context context) {
        this.context = context;
    }

    public RequestBuilder<Drawable> asDrawable() {
        return new RequestBuilder<Drawable>(context).apply(defaultOptions);
    }

    public RequestBuilder<Drawable> load(String path) {
        return asDrawable().load(path);
    }

    public RequestBuilder<Drawable> load(File file) {
        return asDrawable().load(file);
    }

    public synchronized RequestManager applyDefaultRequestOptions(RequestOptions options) {
        this.defaultOptions = options;
        return this;
    }
}
