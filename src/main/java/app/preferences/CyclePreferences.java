/*
 * Opens one SharedPreferences file when the class loads and exposes that same object through two
 * static fields and a getter.
 */
package app.preferences;

import android.content.SharedPreferences;

import app.util2.AppUtils;

import org.jetbrains.annotations.NotNull;

public final class CyclePreferences {
    @NotNull
    public final static CyclePreferences instance = null;
    /**
     * Runs during static initialization, so AppUtils.getApplication() must already return the
     * application on first use of this class; mode 0 is MODE_PRIVATE.
     */
    public final static SharedPreferences preferences = AppUtils.getApplication().getSharedPreferences("cycle_perferences_name", 0);
    public final static SharedPreferences prefs = preferences;

    public static SharedPreferences getPreferences() {
        return preferences;
    }
}
