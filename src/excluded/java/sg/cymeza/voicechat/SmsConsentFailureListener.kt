package sg.cymeza.voicechat

class SmsConsentFailureListener : p38 {
    override fun w(it: Exception) {
        // Failure is only logged, with no retry or user notice.
        Logger2.error("SmsPinCodeViewModel", "startSmsConsentTask() failure", it)
    }
}
