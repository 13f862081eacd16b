/*
 * Reads an Android system property by looking up android.os.SystemProperties.get(String) through
 * reflection and caching that Method in a volatile static field. Any failure, whether a missing
 * class or method, denied access, or an exception thrown by the invoked method, reaches the caller
 * as the checked NoSuchPropertyException wrapping the cause.
 */
package sg.cymeza.voicechat.svcapi.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class SystemProperty {
    public static volatile Method reflectGetMethod;

    public static class NoSuchPropertyException extends Exception {
        public NoSuchPropertyException(Exception wrapped) {
            super(wrapped);
        }
    }

    public static String get(String propertyName) throws NoSuchPropertyException {
        try {
            // Double-checked locking: the outer check skips the lock once the Method is cached,
            // and the inner check stops a second thread from repeating the lookup after the first
            // one finishes.
            if (reflectGetMethod == null) {
                synchronized (SystemProperty.class) {
                    if (reflectGetMethod == null) {
                        reflectGetMethod = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
                        reflectGetMethod.setAccessible(true);
                    }
                }
            }
            // The reflected method is static, so the receiver is null, and its result is cast to
            // String.
            return (String)reflectGetMethod.invoke(null, propertyName);
        } catch (ClassNotFoundException e) {
            throw new NoSuchPropertyException(e);
        } catch (NoSuchMethodException e) {
            throw new NoSuchPropertyException(e);
        } catch (InvocationTargetException e) {
            throw new NoSuchPropertyException(e);
        } catch (IllegalAccessException e) {
            throw new NoSuchPropertyException(e);
        } catch (Exception e) {
            throw new NoSuchPropertyException(e);
        }
    }
}
