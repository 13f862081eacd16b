package sg.cymeza.voicechat;

/**
 * Holds long keys at int positions; indexOf maps a key back.
 */
public interface IndexedSet<T> extends ItemCollection<T> {
    long keyAt(int i);

    int valueAt(int i);

    int indexOf(long j);

    boolean contains(long j);

    void clear();

    void compact();

    boolean isSlotUsed(int i);

    boolean isEmpty();
}
