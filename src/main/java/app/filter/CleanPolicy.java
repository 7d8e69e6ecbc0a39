package app.filter;

import java.io.File;

import org.jetbrains.annotations.NotNull;

/**
 * Decides whether a file, or a file name of a given size, is junk of this filter's tag.
 */
public interface CleanPolicy {
    boolean canDelete(@NotNull File file);

    @NotNull
    String getTag();

    boolean matches(@NotNull String name, long size);
}
