/*
 * Starts the pending credential intent for a result on the hidden activity. If the sender fails,
 * it reports a CREATE_UNKNOWN failure through the activity's result receiver.
 */
package sg.cymeza.voicechat

import android.app.PendingIntent
import android.content.IntentSender
import android.os.ResultReceiver
import androidx.credentials.playservices.HiddenActivity

class CredentialIntentLauncher(
    val hiddenActivity: HiddenActivity,
    val requestCode: Int
) :
    Function1<PendingIntent, Unit> {
    override fun invoke(result: PendingIntent) {
        try {
            // Set before the launch so the activity treats itself as awaiting a result. The flag
            // is left set even when the send fails.
            hiddenActivity.mWaitingForActivityResult = true
            hiddenActivity.startIntentSenderForResult(
                result.getIntentSender(),
                requestCode, null, 0, 0, 0, null
            )
        } catch (e: IntentSender.SendIntentException) {
            // Throws if the activity has no result receiver at the time of failure.
            val receiver: ResultReceiver = hiddenActivity.resultReceiver!!

            hiddenActivity.setupFailure(
                receiver,
                "CREATE_UNKNOWN",
                "During public key credential, found IntentSender failure on public key creation: " + e.message
            )
        }
    }

}
