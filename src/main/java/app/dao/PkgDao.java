/*
 * Data-access contract for pkg rows; its two default methods only forward, deleteById to
 * deleteByName by package name and insert to insertAll with one element.
 */
package app.dao;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.cache.path.PkgInfo;

public abstract interface PkgDao
{
  public abstract void deleteByName(@NotNull String paramString);

  @NotNull
  public abstract List<PkgInfo> getAll();

  public abstract void insertAll(@NotNull PkgInfo... paramArrayOfPkgInfo);

  default void deleteById(@NotNull String pkgName) {
    deleteByName(pkgName);
  }

  default void insert(@NotNull PkgInfo pkgInfo) {
    insertAll(pkgInfo);
  }
}
