/*
 * Callback through which a photo scan hands over its grouped PhotoSizeGroups result.
 */
package app.clean.photo;

import org.jetbrains.annotations.NotNull;

public interface PhotoScanListener {
    void onPhotosScanned(@NotNull PhotoSizeGroups result);
}
