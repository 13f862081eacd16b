package sg.cymeza.voicechat;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Helper for runtimes from Java 9 on, where setAccessible can be refused: it first sets the
 * member's override flag through sun.misc.Unsafe and only falls back to setAccessible(true) when
 * that is not available.
 */
public final class ModernAccessibilityHelper extends AccessibilityHelper2 {
    private static Class<?> unsafeClass;
    private final Object theUnsafe = getUnsafeInstance();
    private final Field overrideField = getOverrideField();

    @Override
    public void setAccessible(AccessibleObject object) {
        if (!setAccessibleWithUnsafe(object)) {
            object.setAccessible(true);
        }
    }

    private boolean setAccessibleWithUnsafe(AccessibleObject object) {
        if (theUnsafe == null || overrideField == null) {
            return false;
        }
        try {
            Method offsetMethod = unsafeClass.getMethod("objectFieldOffset", Field.class);
            long overrideOffset = (Long) offsetMethod.invoke(theUnsafe, overrideField);
            Method putBoolean = unsafeClass.getMethod("putBoolean", Object.class, long.class, boolean.class);
            putBoolean.invoke(theUnsafe, object, overrideOffset, true);
            return true;
        } catch (Exception ignored) {
            return false;
        }
    }

    private static Object getUnsafeInstance() {
        try {
            unsafeClass = Class.forName("sun.misc.Unsafe");
            Field unsafeField = unsafeClass.getDeclaredField("theUnsafe");
            unsafeField.setAccessible(true);
            return unsafeField.get(null);
        } catch (Exception e) {
            return null;
        }
    }

    private static Field getOverrideField() {
        try {
            return AccessibleObject.class.getDeclaredField("override");
        } catch (Exception e) {
            return null;
        }
    }
}
