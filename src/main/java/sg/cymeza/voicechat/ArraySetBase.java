package sg.cymeza.voicechat;

/**
 * Base of AbstractArraySet, which passes it a capacity and adds nothing; nothing else uses it.
 */
public abstract class ArraySetBase<E> {
    public ArraySetBase(int capacity) {
    }
}
