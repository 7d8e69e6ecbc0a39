/*
 * Builds an AdBase by class name through reflection. It returns null when the name is empty, the
 * class cannot be loaded, the class is not an AdBase subclass, or it has no no-argument
 * constructor.
 */
package r.f.b.a.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import app.ad.base.AdBase;
import app.core.TextDecoder;

import java.lang.reflect.Constructor;

@SuppressLint("LongLogTag")
public final class ReflectUtils {
    static {
        TextDecoder.decodeString("");
    }

    public static AdBase createInstance(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        try {
            Constructor<? extends AdBase> constructor = Class.forName(id)
                    .asSubclass(AdBase.class)
                    .getDeclaredConstructor();
            // setAccessible allows a private no-argument constructor to be used.
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }
}
