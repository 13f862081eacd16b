package sg.cymeza.voicechat

/** Picks, among the delegates registered for one item class, the offset of the one that binds the item at a position. */
fun interface Linker<T> {
    fun index(position: Int, item: T): Int
}
