package sg.cymeza.voicechat

/** Told when the user picks another tag in a tag list. */
fun interface OnTagChangedListener<T> {
    fun onTagChanged(tag: T)
}
