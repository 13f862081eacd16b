/*
 * Holds one reflective Field; passing null throws NullPointerException from the getClass() call.
 */
package sg.cymeza.voicechat;

import java.lang.reflect.Field;

public final class FieldWrapper {
    public final Field field;

    public FieldWrapper(Field field) {
        field.getClass();
        this.field = field;
    }
}
