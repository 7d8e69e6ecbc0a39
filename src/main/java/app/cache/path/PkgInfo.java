/*
 * Mutable row model for the pkg table; both strings start out empty.
 */
package app.cache.path;

import org.jetbrains.annotations.NotNull;

public final class PkgInfo {
    public long id;
    @NotNull
    public String pkgName = "";
    @NotNull
    public String pkgVersion = "";
}
