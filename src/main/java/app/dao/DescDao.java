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
}
