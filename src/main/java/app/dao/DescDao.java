/*
 * Data-access contract for query_desc rows, with default helpers that forward to the abstract
 * insert and the per-id delete.
 */
package app.dao;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.cache.path.DescEntry;

public abstract interface DescDao
{
  public abstract void deleteAll();

  public abstract void deleteByDescId(@NotNull String paramString);

  @NotNull
  public abstract List<DescEntry> findByDescId(@NotNull String paramString);

  public abstract void insertAll(@NotNull DescEntry... paramArrayOfDescEntry);

  default void addDescriptions(@NotNull DescEntry... entries) {
    insertAll(entries);
  }

  /**
   * Deletes the descriptions of the categories in a list of SQL string literals ('a','b''c'),
   * one bound parameter per category.
   */
  default void purgeBlocked(@NotNull String quotedList) {
    StringBuilder current = null;
    for (int i = 0; i < quotedList.length(); i++) {
      char c = quotedList.charAt(i);
      // Outside a literal, every character up to the next quote is skipped, including commas and
      // spaces.
      if (current == null) {
        if (c == '\'') current = new StringBuilder();
      } else if (c == '\'') {
        // A doubled quote inside a literal is an escaped quote: one quote is kept and the index
        // steps past the second, so 'b''c' yields b'c.
        if (i + 1 < quotedList.length() && quotedList.charAt(i + 1) == '\'') {
          current.append('\'');
          i++;
        } else {
          // A lone quote closes the literal, which is deleted at once with one statement per
          // category; an unterminated final literal is dropped.
          deleteByDescId(current.toString());
          current = null;
        }
      } else {
        current.append(c);
      }
    }
  }
}
