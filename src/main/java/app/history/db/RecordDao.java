/*
 * Declares the data access for RecordEntity rows: counting and deleting by name, batch insert and
 * loading every row.
 */
package app.history.db;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface RecordDao {
    int countByName(@NotNull String str);

    void deleteByName(@NotNull String str);

    void insertAll(@NotNull RecordEntity... recordEntityArr);

    @Nullable
    List<RecordEntity> loadAll();
}
