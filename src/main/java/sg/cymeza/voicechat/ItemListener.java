package sg.cymeza.voicechat;

/**
 * Hears about the items of a keyed collection: one item, a change of the whole, or a clear.
 */
public interface ItemListener<T> {
    void onCleared();

    void onChanged();

    void onItem(T item);
}
