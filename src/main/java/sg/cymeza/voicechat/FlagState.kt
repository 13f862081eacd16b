/*
 * Holds an enabled switch and one observable flag, which can be reached as both mutableFlag and
 * flag.
 */
package sg.cymeza.voicechat

class FlagState : BaseViewModel() {
    @JvmField
    var enabled: Boolean = false
    @JvmField
    val mutableFlag: ObservableData<Boolean> = ObservableData<Boolean>()
    val flag: ObservableData<Boolean> = mutableFlag
}
