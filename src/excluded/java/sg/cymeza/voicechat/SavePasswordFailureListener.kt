/*
 * Maps a failure from the one-tap save-password call to a create result code and passes it, with a
 * message, to the hidden activity's receiver.
 */
package sg.cymeza.voicechat

import androidx.credentials.playservices.HiddenActivity
import com.google.android.gms.common.api.ApiException

internal class SavePasswordFailureListener(
    private val activity: HiddenActivity
) : IntegrityTokenListener {

    override fun onFailure(exception: Exception) {
        val resultCode = if (exception is ApiException) {
            // Only an ApiException whose status code is in the retryable set gives
            // CREATE_INTERRUPTED; every other exception gives CREATE_UNKNOWN.
            if (CredentialErrorCodes.retryableStatusCodes.contains(exception.statusCode)) {
                "CREATE_INTERRUPTED"
            } else {
                "CREATE_UNKNOWN"
            }
        } else {
            "CREATE_UNKNOWN"
        }

        // The activity's receiver must already be set, or this throws.
        val receiver = activity.z_4!!
        val message =
            "During save password, found password failure response from one tap ${exception.message}"

        activity.z(receiver, resultCode, message)
    }
}
