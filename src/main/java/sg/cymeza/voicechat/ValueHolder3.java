/*
 * Mutable holder for one value bounded by PlainMarker, replaceable through the public field.
 */
package sg.cymeza.voicechat;

public class ValueHolder3<T extends PlainMarker> {
    public T value;

    public ValueHolder3(T value) {
        this.value = value;
    }
}
