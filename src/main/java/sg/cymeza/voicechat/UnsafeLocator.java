package sg.cymeza.voicechat;

import java.lang.reflect.Field;
import java.security.PrivilegedExceptionAction;

import sun.misc.Unsafe;

/**
 * Meant for AccessController.doPrivileged; an IllegalAccessException propagates to the caller.
 */
public final class UnsafeLocator implements PrivilegedExceptionAction {
    // Returns the first static field of Unsafe that holds an Unsafe instance, or null
    @Override
    public Object run() throws IllegalAccessException {
        Field[] fields = Unsafe.class.getDeclaredFields();
        int count = fields.length;
        for(int i = 0; i < count; ++i) {
            Field field = fields[i];
            field.setAccessible(true);
            // A null target reads static fields; non-Unsafe values are skipped.
            Object value = field.get(null);
            if(Unsafe.class.isInstance(value)) {
                return Unsafe.class.cast(value);
            }
        }
        return null;
    }
}
