/*
 * Sorts PushMessage items newest first by comparing right's timestamp with left's.
 */
package sg.cymeza.voicechat

class DescendingComparator<T> : Comparator<T> {
    override fun compare(left: T, right: T): Int {
        return compareValues((right as PushMessage).timestamp, (left as PushMessage).timestamp)
    }
}
