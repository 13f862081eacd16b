package sg.cymeza.voicechat

/** The outcome of asking for a pin code: whether it was sent, the requested type, the server's code and message, the flash-call number prefix and the type the server wants. */
data class GetPinCodeResult(
    val success: Boolean,
    val pinCodeType: Int,
    val resultCode: Int,
    val message: String,
    val prefix: String = "",
    val requiredPinCodeType: Int = pinCodeType,
)
