// Stand-in for Glide's DiskCacheStrategy (Glide is not served here); see ../../Glide.java.
// The stand-in keeps no disk cache; the strategy is only carried along.
package com.bumptech.glide.load.engine;

public enum DiskCacheStrategy {
    ALL, NONE, DATA, RESOURCE, AUTOMATIC
}
