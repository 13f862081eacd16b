package sg.cymeza.voicechat

/** Outcome of binding a phone number, shown by the pin-code page. */
sealed class PhoneBindEvent {
    /** [response] is null when the request could not be sent; [phone] is the number as a long. */
    data class Result(val response: SignUpResult?, val phone: Long) : PhoneBindEvent()
}
