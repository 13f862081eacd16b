/*
 * ExtraTag whose get returns the single object given at construction.
 */
package sg.cymeza.voicechat;

public final class ValueHolder implements ExtraTag{
    public final Object value;

    public ValueHolder(Object value) {
        this.value = value;
    }

    @Override
    public final Object get() {
        return value;
    }
}
