/*
 * Logs a failed start of the SMS consent task as an error, with the exception attached.
 */
package sg.cymeza.voicechat

class SmsConsentFailureListener : com.google.android.gms.tasks.OnFailureListener {
    override fun onFailure(it: Exception) {
        Logger2.error("SmsPinCodeViewModel", "startSmsConsentTask() failure", it)
    }
}
