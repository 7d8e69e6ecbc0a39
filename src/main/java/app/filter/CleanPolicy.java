package app.filter;

import java.io.File;

import org.jetbrains.annotations.NotNull;

/**
 * Decides whether a file may be deleted and whether a tag is past a given limit.
 */
public interface CleanPolicy {
    boolean canDelete(@NotNull File path);

    @NotNull
    String getTag();

    boolean isExpired(@NotNull String tag, long limit);
}
