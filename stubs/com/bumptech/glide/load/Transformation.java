// Stand-in for Glide's Transformation (Glide is not served here); see com/bumptech/glide/Glide.java.
package com.bumptech.glide.load;

public interface Transformation<T> {
    T transform(T resource, int outWidth, int outHeight);
}
