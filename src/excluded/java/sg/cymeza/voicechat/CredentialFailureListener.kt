package sg.cymeza.voicechat

import androidx.credentials.playservices.HiddenActivity
import com.google.android.gms.common.api.ApiException

/**
 * Reports a failed sign-in intent request back through the [HiddenActivity]'s
 * result receiver, as interrupted or as having no credentials.
 */
class CredentialFailureListener(
    val activity: HiddenActivity,
) : IntegrityTokenListener {

    override fun onFailure(e: Exception) {
        val errorName: String = if (e is ApiException) {
            // Only listed status codes count as interrupted. Any other code, or a
            // non-ApiException, is reported as no credentials.
            if (CredentialErrorCodes.interruptedStatusCodes.contains(e.statusCode)) {
                "GET_INTERRUPTED"
            } else {
                "GET_NO_CREDENTIALS"
            }
        } else {
            "GET_NO_CREDENTIALS"
        }

        // Throws NullPointerException when z_4 is null.
        val resultReceiver = activity.z_4!!

        activity.z(resultReceiver, errorName, "During get sign-in intent, failure response from one tap: ${e.message}")
    }
}
