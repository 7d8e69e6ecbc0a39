package app.nativelib;

import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Reflection2 {
    public static boolean initialized;
    @Nullable public static Method getVolumeListMethod;
    @Nullable public static Method getPathMethod;

    /**
     * flags stays -1 until a value is assigned.
     */
    public static final class Info {
        @Nullable public String path;
        public int flags = -1;
    }

    /**
     * The mounted storage volumes, read by reflection (StorageManager.getVolumeList, StorageVolume.getPath):
     * path holds the mount path, flags is 1 for the primary volume and 0 for the others. Null when
     * the hidden methods can't be reached.
     */
    @Nullable
    public static List<Info> getVolumes(@NotNull Context context) {
        try {
            StorageManager manager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            if (!initialized) {
                getVolumeListMethod = StorageManager.class.getMethod("getVolumeList");
                getPathMethod = Class.forName("android.os.storage.StorageVolume").getMethod("getPath");
                initialized = true;
            }
            Object[] volumes = (Object[]) getVolumeListMethod.invoke(manager);
            List<Info> list = new ArrayList<>();
            for (Object volume : volumes) {
                Info info = new Info();
                info.path = (String) getPathMethod.invoke(volume);
                info.flags = ((android.os.storage.StorageVolume) volume).isPrimary() ? 1 : 0;
                list.add(info);
            }
            return list;
        } catch (Throwable e) {
            return null;
        }
    }

    /** The primary external storage root (flags 1). */
    @Nullable
    public static Info getExternalRoot() {
        Info info = new Info();
        info.path = Environment.getExternalStorageDirectory().getAbsolutePath();
        info.flags = 1;
        return info;
    }
}
