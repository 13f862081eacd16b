/*
 * Grows the array held in a reflected field by building a larger array of the field's component
 * type and writing it back through setValue. One method puts the new elements in front of the old
 * ones and the other puts them after. A null current value counts as an empty array.
 */
package sg.cymeza.voicechat;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.List;

public final class ArrayFieldAccessor extends FieldAccessor {
    /**
     * New elements go first: the old array is copied to offset collection.size(), then the
     * collection fills slots from 0, so old [a, b] plus [c] gives [c, a, b].
     */
    public final void appendAll(Collection collection) {
        Object[] primArray = (Object[]) this.getValue();
        int length = primArray == null ? 0 : primArray.length;
        Object[] newArray =
                (Object[])
                        Array.newInstance(
                                this.field.getType().getComponentType(), collection.size() + length);
        if (primArray != null) {
            System.arraycopy(primArray, 0, newArray, collection.size(), primArray.length);
        }
        int x = 0;
        for (Object element : collection) {
            newArray[x++] = element;
        }
        this.setValue(newArray);
    }

    public final void appendList(List list) {
        Object[] primArray = (Object[]) this.getValue();
        int length = primArray == null ? 0 : primArray.length;
        Object[] newArray =
                (Object[])
                        Array.newInstance(
                                this.field.getType().getComponentType(), list.size() + length);
        if (primArray != null) {
            System.arraycopy(primArray, 0, newArray, 0, primArray.length);
        }
        // Writing starts at the old length, so old [a, b] plus [c] gives [a, b, c].
        int x = length;
        for (Object element : list) {
            newArray[x++] = element;
        }
        this.setValue(newArray);
    }

    public ArrayFieldAccessor(Class clazz, Object target, Field field) {
        super(clazz, target, field);
    }
}
