package sg.cymeza.voicechat

/** Outcome of checking the phone number entered on the login page. */
enum class PhoneVerifyResult {
    CountryInvalid,
    PhoneInvalid,
    NetworkInvalid,
    VerifySuccess
}
