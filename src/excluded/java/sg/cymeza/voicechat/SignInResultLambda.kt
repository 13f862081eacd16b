/*
 * Starts the one-tap sign-in UI held in a BeginSignInResult by launching its pending intent's
 * sender from the hidden activity under the stored request code.
 */
package sg.cymeza.voicechat

import android.content.IntentSender
import androidx.credentials.playservices.HiddenActivity
import com.google.android.gms.auth.api.identity.BeginSignInResult

class SignInResultLambda(@JvmField val activity: HiddenActivity, @JvmField val requestCode: Int) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        val hostActivity = activity
        val beginSignInResult = result as BeginSignInResult
        return try {
            hostActivity.y = true
            val intentSender = beginSignInResult.pendingIntent.intentSender
            val code = requestCode
            hostActivity.startIntentSenderForResult(intentSender, code, null, 0, 0, 0, null)
        } catch (sendIntentException: IntentSender.SendIntentException) {
            val requestInfo = hostActivity.z_4
            val mes = "During begin sign in, one tap ui intent sender failure: ${sendIntentException.message}"
            hostActivity.z(requestInfo!!, "GET_UNKNOWN", mes)
        }
    }
}
