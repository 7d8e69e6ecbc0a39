// Stand-in for Glide's RequestOptions (Glide is not served here); see ../Glide.java.
// Keeps the options a caller sets; the stand-in's RequestBuilder uses the placeholder and error drawables.
package com.bumptech.glide.request;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.HashMap;
import java.util.Map;

public class RequestOptions {
    public DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.AUTOMATIC;
    public int overrideWidth = -1;
    public int overrideHeight = -1;
    public int placeholderId;
    public int errorId;
    public final Map<Option<?>, Object> options = new HashMap<>();

    public RequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        this.diskCacheStrategy = strategy;
        return this;
    }

    public RequestOptions override(int width, int height) {
        this.overrideWidth = width;
        this.overrideHeight = height;
        return this;
    }

    public <T> RequestOptions set(Option<T> option, T value) {
        options.put(option, value);
        return this;
    }

    public RequestOptions placeholder(int resourceId) {
        this.placeholderId = resourceId;
        return this;
    }

    public RequestOptions error(int resourceId) {
        this.errorId = resourceId;
        return this;
    }
}
