package sg.cymeza.voicechat

/** An entry ordered by its sort key; a null key means the entry has none. */
interface SortableEntry {
    val sortKey: Long?
}
