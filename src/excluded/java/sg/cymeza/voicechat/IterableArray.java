/*
 * Prints only the first elementsCount buffer slots; every instance must be an ArrayStackBase or
 * the cast throws.
 */
package sg.cymeza.voicechat;

import java.util.Arrays;

public abstract class IterableArray<KType>
implements Iterable {
    @Override
    public final String toString() {
        ArrayStackBase arrayStackBase = (ArrayStackBase)this;
        return Arrays.toString(Arrays.copyOf(arrayStackBase.buffer, arrayStackBase.elementsCount));
    }
}
