/*
 * Carries the result of a PIN check, optionally with cookie and salt bytes.
 */
package sg.cymeza.voicechat

data class CheckPinResult(
    val isSuccess: Boolean,
    val resCode: Int,
    val pinCodeType: Int,
    val cookie: ByteArray?,
    val salt: ByteArray?
) {
    /**
     * Fills cookie and salt with empty arrays, not null.
     */
    constructor(isSuccess: Boolean, resCode: Int, pinCodeType: Int) :
        this(isSuccess, resCode, pinCodeType, byteArrayOf(), byteArrayOf())
}
