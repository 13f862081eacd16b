/*
 * Reads Android's SDK level once, at class load, through reflection, so the class also loads on
 * JVMs that are not Android. sdkInt holds the level or 0, and isAvailable is true exactly when
 * sdkInt is nonzero.
 */
package sg.cymeza.voicechat;

import java.lang.reflect.Field;
import java.security.AccessController;

public final class AndroidVersion {

    /**
     * Returns the development SDK version or {@code 0} if the current platform is not
     * Android.
     */
    public static final int sdkInt;
    public static final boolean isAvailable;

    static {
        int sdk_int;
        boolean isAvail;
        try {
            // When a security manager is installed, a privileged SystemClassLoaderAction supplies
            // the loader; the true flag makes the loaded class initialize.
            final Class<?> sdkClazz = Class.forName(
                    "android.os.Build$VERSION", true,
                    System.getSecurityManager() == null
                            ? ClassLoader.getSystemClassLoader()
                            : AccessController.doPrivileged(
                                    new SystemClassLoaderAction()));
            final Field sdkIntField = sdkClazz.getField("SDK_INT");
            sdk_int = sdkIntField.getInt(null);
        } catch (Exception e) {
            // Any failure here, such as a missing class or field, yields 0.
            sdk_int = 0;
        }
        sdkInt = sdk_int;
        if (sdkInt != 0) {
            isAvail = true;
        } else {
            isAvail = false;
        }
        isAvailable = isAvail;
    }
}
