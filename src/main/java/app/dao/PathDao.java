/*
 * Data-access contract for pathinfo rows: lookup by package ids, bulk delete by path ids and bulk
 * insert.
 */
package app.dao;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.cache.path.PathInfo;

public abstract interface PathDao
{
  @NotNull
  public abstract List<PathInfo> findByPkgIds(@NotNull long[] paramArrayOflong);

  public abstract void deleteByPathIds(@NotNull String[] paramArrayOfString);

  public abstract void insertAll(@NotNull PathInfo... paramArrayOfPathInfo);
}
