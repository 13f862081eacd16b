/*
 * Declares an element array, head and tail positions as longs, and a size, with no logic of its
 * own.
 */
package sg.cymeza.voicechat;

public abstract class RingBuffer2<E> extends AbstractBuffer<E> {
    public E[] elements;

    public long head;
    public long tail;
    public int size;
    
}
