/*
 * Declares access to stored image records: a query taking one long bound, and a single-record
 * insert that returns a long.
 */
package app.clean.dao;

import app.clean.model.ImageRecord;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface ImageRecordDao {
    @NotNull
    List<ImageRecord> findSince(long since);

    long insert(@NotNull ImageRecord record);
}
