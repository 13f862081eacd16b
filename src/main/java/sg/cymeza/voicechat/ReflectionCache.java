/*
 * Static slots for a cached reflected Method, an initialized flag and a shared lock object.
 */
package sg.cymeza.voicechat;

import java.lang.reflect.Method;

public final class ReflectionCache {
    public static Method cachedMethod;
    public static final Object LOCK = new Object();
    public static boolean initialized;
}
