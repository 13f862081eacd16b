/*
 * Immutable pair of an index array and an item array, held by reference; nothing here checks that
 * their lengths match.
 */
package sg.cymeza.voicechat;

public final class IndexedArrayPair<T extends DataSource2> {
    public final int[] indices;
    public final T[] items;

    public IndexedArrayPair(int[] indices, T[] items) {
        this.indices = indices;
        this.items = items;
    }
}
