/*
 * Supplies the rule data the statistics code reads: category names, the subtypes under each, and a
 * lookup from path, flag and index to a result carrying a subtype.
 */
package app.cache.rules;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.classify.ClassifyPair;

public interface CacheDataSource {

    @NotNull
    List<String> getAllPaths();

    @NotNull
    ClassifyPair getPaths(@NotNull String type, int value, int parentId);

    @NotNull
    List<String> getPathsOf(@NotNull String param);

    boolean isPackageCached(@NotNull String pkg);

    @NotNull
    List<String> getPackages();
}
