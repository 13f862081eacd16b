package sg.cymeza.voicechat

/** Receives a country code and a phone number. */
interface StringPairListener {
    fun onResult(countryCode: String?, phone: String?)
}
