// Stand-in for Glide's DecodeFormat (Glide is not served here); see ../Glide.java.
package com.bumptech.glide.load;

public enum DecodeFormat {
    PREFER_ARGB_8888, PREFER_RGB_565;

    public static final DecodeFormat DEFAULT = PREFER_ARGB_8888;
}
