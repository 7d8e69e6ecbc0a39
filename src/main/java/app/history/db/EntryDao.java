/*
 * Declares the data access for IgnoreEntry rows: counting all rows, finding one by a string key,
 * inserting, listing keys for a state and setting a key's state.
 */
package app.history.db;

import java.util.List;

import app.peltemex.model.IgnoreEntry;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface EntryDao {
    long countAll();

    @Nullable
    IgnoreEntry findByKey(@NotNull String str);

    long insert(@NotNull IgnoreEntry ignoreEntry);

    @NotNull
    List<String> listKeys(int state);

    void setState(@NotNull String str, int state);
}
