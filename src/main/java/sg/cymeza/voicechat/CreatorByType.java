/*
 * Supplier4 that forwards each get to a Supplier0 registered for an exact generic type.
 */
package sg.cymeza.voicechat;

import java.lang.reflect.Type;

public final class CreatorByType implements Supplier4 {
    public final Supplier0 creator;

    public CreatorByType(Supplier0 supplier, Type type) {
        this.creator = supplier;
    }

    @Override
    public final Object get() {
        return this.creator.get();
    }
}
