/*
 * Holds room flag fields serialized under one-letter JsonKey names. Only value and enabled have
 * accessors, and enable can only set enabled to true.
 */
package sg.cymeza.voicechat

class RoomFlagsState {
    @JsonKey("i")
    private var value: Int = 0

    @JsonKey("p")
    private var flag: Boolean = false

    @JsonKey("y")
    private var extraValue: Int = 0

    @JsonKey("z")
    private var enabled: Boolean = false

    @JsonKey("x")
    private var text: String = ""

    fun enable() {
        enabled = true
    }

    fun setValue(value: Int) {
        this.value = value
    }

    fun isEnabled(): Boolean {
        return enabled
    }

    fun getValue(): Int {
        return value
    }
}
