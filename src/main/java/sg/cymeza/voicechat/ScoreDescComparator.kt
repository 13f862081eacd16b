/*
 * Sorts MediaItems by timestamp, largest first, because the arguments to compareValues are
 * swapped.
 */
package sg.cymeza.voicechat

class ScoreDescComparator : Comparator<MediaItem> {
    override fun compare(item1: MediaItem, item2: MediaItem): Int {
        // Descending order
        return compareValues(item2.timestamp, item1.timestamp)
    }
}
