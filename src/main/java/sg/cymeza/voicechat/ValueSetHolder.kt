package sg.cymeza.voicechat

/**
 * A map value holding items, as EntryToPairMapper reads it.
 */
interface ValueSetHolder {
    /** The items held; EntryToPairMapper pairs them with the entry key. */
    val items: Any?
}
