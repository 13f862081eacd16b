package sg.cymeza.voicechat;

/**
 * Base of RingBuffer2, which holds the state for its subclasses itself; nothing else uses it.
 */
public abstract class AbstractBuffer<E> {
}
