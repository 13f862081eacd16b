/*
 * Supplier4 that forwards each get to a Supplier0 registered for a raw class; the Type argument is
 * not stored.
 */
package sg.cymeza.voicechat;

import java.lang.reflect.Type;

public final class CreatorByRawType implements Supplier4 {
    public final Supplier0 creator;

    public CreatorByRawType(Supplier0 supplier, Type type) {
        this.creator = supplier;
    }

    @Override
    public final Object get() {
        return this.creator.get();
    }
}
