// Stand-in for Glide's Option (Glide is not served here); see ../Glide.java. A named decode option.
package com.bumptech.glide.load;

public final class Option<T> {
    public final String key;
    public final T defaultValue;

    private Option(String key, T defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public static <T> Option<T> memory(String key, T defaultValue) {
        return new Option<>(key, defaultValue);
    }
}
