package sg.cymeza.voicechat

/** Told each new value of an observed on/off state; null while the state is unknown. */
interface ValueChangeObserver {
    fun onValueChanged(value: Boolean?)
}
