/*
 * Turns a one-tap sign-in failure into a credential failure on the hidden activity. An
 * ApiException with a retryable status code reports GET_INTERRUPTED, and any other exception
 * reports GET_NO_CREDENTIALS.
 */
package sg.cymeza.voicechat

import android.os.ResultReceiver
import androidx.credentials.playservices.HiddenActivity
import com.google.android.gms.common.api.ApiException

class OneTapFailureListener(private val activity: HiddenActivity) : IntegrityTokenListener {
    override fun onFailure(exception: Exception) {
        val connectionResultCode: String
        if (exception !is ApiException || exception.statusCode !in CredentialErrorCodes.retryableCodes) {
            connectionResultCode = "GET_NO_CREDENTIALS"
        } else {
            connectionResultCode = "GET_INTERRUPTED"
        }
        // Throws if the activity has no result receiver set.
        val resultReceiver: ResultReceiver = activity.resultReceiver!!
        activity.setupFailure(resultReceiver, connectionResultCode, "During begin sign in, failure response from one tap: " + exception.message)
    }
}
