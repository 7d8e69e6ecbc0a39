/*
 * Wraps a nullable list of ListItem rows; the AppRepository argument is required by the
 * constructor but not kept.
 */
package app.running.list.model;

import app.core.TextDecoder.StringDecoder;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Section {
    @Nullable
    public List<ListItem> items;

    public Section(@NotNull AppRepository host, @Nullable List<ListItem> items) {

        StringDecoder.decodeString("");
        this.items = items;
    }
}
