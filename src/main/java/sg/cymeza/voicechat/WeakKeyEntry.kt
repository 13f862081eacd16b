/*
 * Holds a referent with a key, a description and two nullable Long fields, and derives
 * isEntryDeleted once at construction.
 */
package sg.cymeza.voicechat

class WeakKeyEntry(
    val referent: RoomIdWrapper.ObjectIdValue,
    val key: String,
    val description: String,
    val isPaused: Long?,
    val isDeleted: Long?
) {
    val isEntryDeleted: Boolean = referent.value != 0L
}
