/*
 * Finds a public method by class name and method name through reflection. It returns null instead
 * of throwing when a name is empty, the class cannot be loaded or the method is missing.
 */
package app.util;

import app.core.TextDecoder.StringDecoder;
import android.text.TextUtils;

import app.util.text.StringUtils;

import java.lang.reflect.Method;

public class ReflectUtils {

    public static Method findMethod(String className, String methodName, Class<?>... params) {
        Method method = null;
        // A null or empty name skips all work and returns null.
        if (!TextUtils.isEmpty(className) && !TextUtils.isEmpty(methodName)) {
            try {
                Class classType = null;
                try {
                    // Up to three loads are tried in turn: the thread's context loader, or this
                    // class's loader when the thread has none; then this class's loader; then
                    // Class.forName's default. Each miss is swallowed so the next attempt can run,
                    // and the first two initialize the class when they succeed.
                    ClassLoader threadContextClassLoader = Thread.currentThread().getContextClassLoader();
                    if (threadContextClassLoader == null) {
                        threadContextClassLoader = ReflectUtils.class.getClassLoader();
                    }
                    classType = Class.forName(className, true, threadContextClassLoader);
                } catch (ClassNotFoundException classLoaderE) {
                    // ignore exception
                }
                if (classType == null) {
                    try {
                        classType = Class.forName(className, true, ReflectUtils.class.getClassLoader());
                    } catch (ClassNotFoundException thisClassLoaderE) {
                        // ignore exception
                    }
                }
                if (classType == null) {
                    try {
                        classType = Class.forName(className);
                    } catch (ClassNotFoundException e) {
                        // ignore exception
                    }
                }
                if (classType != null) {
                    // getMethod finds only public methods, including inherited ones, whose
                    // parameter types match exactly.
                    method = classType.getMethod(methodName, params);
                }
            } catch (Throwable e) {
                // Any failure here, such as NoSuchMethodException or an error from a static
                // initializer, is logged with the class and method names, and null is returned.
                StringDecoder.log("TTClassLoader", StringUtils.concatFour("get method: ", className, ", ", methodName), e);
            }
        }
        return method;
    }
}
