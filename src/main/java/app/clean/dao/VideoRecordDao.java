/*
 * Declares access to stored video records: a query taking one long bound, and a single-record
 * insert that returns a long.
 */
package app.clean.dao;

import app.clean.model.VideoRecord;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface VideoRecordDao {
    @NotNull
    List<VideoRecord> findSince(long since);

    long insert(@NotNull VideoRecord record);
}
