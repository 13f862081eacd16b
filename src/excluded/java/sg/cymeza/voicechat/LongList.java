/*
 * Marks an IndexedList of Long values. It adds no members of its own.
 */
package sg.cymeza.voicechat;

public interface LongList extends IndexedList<Long> {
}
