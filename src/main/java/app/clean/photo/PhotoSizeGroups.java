/*
 * Holds a photo scan result split into four groups, each pairing a long size value with a list of
 * PhotoItem. The constructor only assigns, so the final fields pin the references while the
 * ArrayLists stay mutable and are shared with whoever built them.
 */
package app.clean.photo;

import com.quaravik.android.clean.photoclean.PhotoScanner;

import app.core.TextDecoder;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public final class PhotoSizeGroups {
    /**
     * Nothing here checks that this value matches the contents of smallPhotos; consistency is up
     * to the caller. The same holds for the other three groups.
     */
    public final long smallSize;
    @NotNull
    public final ArrayList<PhotoScanner.PhotoItem> smallPhotos;
    public final long mediumSize;
    @NotNull
    public final ArrayList<PhotoScanner.PhotoItem> mediumPhotos;
    public final long largeSize;
    @NotNull
    public final ArrayList<PhotoScanner.PhotoItem> largePhotos;
    public final long hugeSize;
    @NotNull
    public final ArrayList<PhotoScanner.PhotoItem> hugePhotos;

    /**
     * Arguments come as size/list pairs in small, medium, large, huge order. Every size is a plain
     * long, so swapping two pairs compiles but mislabels the groups.
     */
    public PhotoSizeGroups(long smallSize, @NotNull ArrayList<PhotoScanner.PhotoItem> smallPhotos, long mediumSize, @NotNull ArrayList<PhotoScanner.PhotoItem> mediumPhotos,
                                   long largeSize, @NotNull ArrayList<PhotoScanner.PhotoItem> largePhotos, long hugeSize,
                                   @NotNull ArrayList<PhotoScanner.PhotoItem> hugePhotos) {
        TextDecoder.decodeString("");
        TextDecoder.decodeString("");
        TextDecoder.decodeString("");
        TextDecoder.decodeString("");
        this.smallSize = smallSize;
        this.smallPhotos = smallPhotos;
        this.mediumSize = mediumSize;
        this.mediumPhotos = mediumPhotos;
        this.largeSize = largeSize;
        this.largePhotos = largePhotos;
        this.hugeSize = hugeSize;
        this.hugePhotos = hugePhotos;
    }
}
