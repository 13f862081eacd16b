package sg.cymeza.voicechat

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.gms.auth.api.identity.GetPhoneNumberHintIntentRequest
import com.google.android.gms.auth.api.identity.Identity
import sg.dalvadex.live.login.phone.fragment.LoginPhoneVerifyFragment

/** The verify page's helper that asks Google Play services for the device's phone number. */
typealias PhoneVerifyHelper = PhoneHintHelper

/** The name ResultCallbackDispatcher kind 1 (launching the hint's PendingIntent) uses. */
typealias PhoneNumberHintHelper = PhoneHintHelper

/**
 * Shows the system phone number hint for the login page and hands the picked number back split
 * into its dial prefix and national number.
 */
class PhoneHintHelper(private val fragment: LoginPhoneVerifyFragment) {
    private var listener: StringPairListener? = null

    /**
     * Launches the hint's IntentSender and feeds the result to [onActivityResult]
     * (ResultCallbackDispatcher kind 1 launches through it). Registered on first use, so that use
     * must come before the fragment is started.
     */
    val launcher: ActivityResultLauncher<IntentSenderRequest> by lazy {
        fragment.registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            onActivityResult(REQUEST_CODE, result.resultCode, result.data)
        }
    }

    /** Asks for the hint; the listener hears back only when the user picks a number. */
    fun changePageCall(listener: StringPairListener) {
        val activity = fragment.activity ?: return
        this.listener = listener
        val request = GetPhoneNumberHintIntentRequest.builder().build()
        Identity.getSignInClient(activity).getPhoneNumberHintIntent(request)
            .addOnSuccessListener { pendingIntent ->
                try {
                    fragment.startIntentSenderForResult(pendingIntent.intentSender, REQUEST_CODE, null, 0, 0, 0, null)
                } catch (e: Exception) {
                    LogFacade.error(TAG, "launch phone hint failed", e)
                }
            }
            .addOnFailureListener { e -> LogFacade.info(TAG, "phone hint unavailable: $e") }
    }

    /** Returns true when the result was the phone hint's. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (requestCode != REQUEST_CODE) return false
        val activity = fragment.activity
        if (resultCode != Activity.RESULT_OK || data == null || activity == null) return true
        val number = try {
            Identity.getSignInClient(activity).getPhoneNumberFromIntent(data)
        } catch (e: Exception) {
            LogFacade.error(TAG, "read phone hint failed", e)
            return true
        }
        val digits = number.removePrefix("+")
        val prefix = CountryLoader.loadCountries(R.raw.g).orEmpty()
            .map { it.prefix }
            .filter { !it.isNullOrEmpty() && digits.startsWith(it) }
            .maxByOrNull { it.length }
        if (prefix == null) {
            listener?.onResult(null, digits)
        } else {
            listener?.onResult(prefix, digits.substring(prefix.length))
        }
        return true
    }

    companion object {
        private const val TAG = "PhoneHintHelper"
        const val REQUEST_CODE = 12290
    }
}
