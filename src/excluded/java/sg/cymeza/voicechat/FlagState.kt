package sg.cymeza.voicechat

class FlagState : AbstractLongBitSet() {
    var enabled: Boolean = false
    val mutableFlag: ObservableData<Boolean> = ObservableData<Boolean>()
    /**
     * flag is the same object as mutableFlag, not a copy.
     */
    val flag: ObservableData<Boolean> = mutableFlag
}
