/*
 * Holds a reflected Field and an initialized flag as mutable static state, starting as null and
 * false. Nothing in this class assigns either field.
 */
package sg.cymeza.voicechat;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;

public final class ReflectionCache3 {
    public static Field reflectedField;
    public static boolean initialized;

    static {
        new LinkedHashMap<>();
    }
}
