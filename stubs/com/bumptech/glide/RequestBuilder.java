// Stand-in for Glide's RequestBuilder (Glide is not served here); see Glide.java.
// into() decodes the file on the calling thread, sampled down to the view's size (or the screen's
// when the view is not measured yet), applies the transformations and shows the result.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public final class RequestBuilder<TranscodeType> {
    private final Context context;
    private String path;
    private Transformation<Bitmap> transformation;
    private RequestOptions options = new RequestOptions();

    RequestBuilder(Context context) {
        this.context = context;
    }

    public RequestBuilder<TranscodeType> load(String path) {
        this.path = path;
        return this;
    }

    public RequestBuilder<TranscodeType> load(File file) {
        this.path = file == null ? null : file.getPath();
        return this;
    }

    /** Takes a copy of the options, so the builder's own settings don't change the caller's. */
    public RequestBuilder<TranscodeType> apply(RequestOptions options) {
        this.options = new RequestOptions().diskCacheStrategy(options.diskCacheStrategy)
                .override(options.overrideWidth, options.overrideHeight)
                .placeholder(options.placeholderId).error(options.errorId);
        this.options.options.putAll(options.options);
        return this;
    }

    public RequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
        options.diskCacheStrategy(strategy);
        return this;
    }

    public RequestBuilder<TranscodeType> override(int width, int height) {
        options.override(width, height);
        return this;
    }

    public RequestBuilder<TranscodeType> transform(Transformation<Bitmap> transformation) {
        this.transformation = transformation;
        return this;
    }

    /** Scales the image to fit inside the target, keeping its aspect ratio. */
    public RequestBuilder<TranscodeType> fitCenter() {
        this.transformation = (source, outWidth, outHeight) -> {
            float scale = Math.min(outWidth / (float) source.getWidth(), outHeight / (float) source.getHeight());
            int width = Math.max(1, Math.round(source.getWidth() * scale));
            int height = Math.max(1, Math.round(source.getHeight() * scale));
            return Bitmap.createScaledBitmap(source, width, height, true);
        };
        return this;
    }

    public void into(ImageView view) {
        Bitmap bitmap = path == null ? null : decode(path, targetWidth(view), targetHeight(view));
        if (bitmap == null) {
            // the error drawable when one is set (an image that can't be read here, e.g. a web address)
            if (options.errorId != 0) view.setImageResource(options.errorId);
            else view.setImageDrawable(null);
            return;
        }
        if (transformation != null) {
            bitmap = transformation.transform(bitmap, targetWidth(view), targetHeight(view));
        }
        view.setImageDrawable(new BitmapDrawable(context.getResources(), bitmap));
    }

    private int targetWidth(ImageView view) {
        if (view.getWidth() > 0) return view.getWidth();
        if (view.getLayoutParams() != null && view.getLayoutParams().width > 0) return view.getLayoutParams().width;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.max(1, metrics.widthPixels);
    }

    private int targetHeight(ImageView view) {
        if (view.getHeight() > 0) return view.getHeight();
        if (view.getLayoutParams() != null && view.getLayoutParams().height > 0) return view.getLayoutParams().height;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.max(1, metrics.heightPixels);
    }

    static Bitmap decode(String path, int width, int height) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        while (bounds.outWidth / (sample * 2) >= width && bounds.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
