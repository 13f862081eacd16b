/*
 * Starts the UI intent held by a SavePasswordResult from the HiddenActivity under the given
 * request code. If the intent sender fails, it reports CREATE_UNKNOWN with the exception message
 * through activity.z.
 */
package sg.cymeza.voicechat

import android.content.IntentSender
import androidx.credentials.playservices.HiddenActivity
import com.google.android.gms.auth.api.identity.SavePasswordResult

class SavePasswordResultHandler(val activity: HiddenActivity, val requestCode: Int) :
    (SavePasswordResult) -> Unit {

    override fun invoke(result: SavePasswordResult) {
        try {
            activity.y = true
            activity.startIntentSenderForResult(
                result.pendingIntent.intentSender,
                requestCode,
                null,
                0,
                0,
                0,
                null,
            )
        } catch (e: IntentSender.SendIntentException) {
            // activity.z_4 must be non-null here, or the !! throws from inside the catch.
            activity.z(
                activity.z_4!!,
                "CREATE_UNKNOWN",
                "During save password, found UI intent sender failure: ${e.message}",
            )
        }
    }
}
