/*
 * Turns a credential-creation failure into a status string and passes it, with the exception
 * message, to the hidden activity.
 */
package sg.cymeza.voicechat

import androidx.credentials.playservices.HiddenActivity
import com.google.android.gms.common.api.ApiException

class CreateFailureListener(private val activity: HiddenActivity) : IntegrityTokenListener {
    override fun onFailure(e: Exception) {
        val status: String
        if (e is ApiException) {
            // A failure counts as interrupted only when it is an ApiException whose status code is
            // in ErrorCodes.interruptedCodes. Anything else is unknown.
            if (ErrorCodes.interruptedCodes.contains(e.statusCode)) {
                status = "CREATE_INTERRUPTED"
            } else {
                status = "CREATE_UNKNOWN"
            }
        } else {
            status = "CREATE_UNKNOWN"
        }
        activity.z(activity.z_4!!, status, "During create public key credential, fido registration failure: " + e.message)
    }
}
