/*
 * A fixed 256-slot object array with an int size field and no methods of its own.
 */
package sg.cymeza.voicechat;

public final class ObjectPool3<T> {
    public final Object[] items = new Object[256];
    public int size;
}
