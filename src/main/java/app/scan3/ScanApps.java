package app.scan3;

import android.content.pm.ApplicationInfo;

import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * Holds an application list; null until assigned.
 */
public final class ScanApps {
    @Nullable public List<? extends ApplicationInfo> apps;
}
