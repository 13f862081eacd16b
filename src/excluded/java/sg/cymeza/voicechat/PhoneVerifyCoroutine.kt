package sg.cymeza.voicechat

import android.text.TextUtils

import kotlinx.coroutines.withTimeoutOrNull

import sg.cymeza.voicechat.common.PhoneNumUtils

/**
 * Checks run in order: country, phone, then network. The first failure emits one result and stops.
 */
suspend fun phoneVerify(viewModel: LoginPhoneViewModel) {
    val countryCode = viewModel.currentCountry.get().code
    val toastEvent = viewModel.toastEvent

    if (countryCode.isEmpty()) {
        emitLater(PhoneVerifyResult.CountryInvalid, toastEvent)
        return
    }

    val phoneNumStr = viewModel.recentPhone.get()
    // Rejects a number that is empty, contains illegal characters, or normalizes to empty.
    if (TextUtils.isEmpty(phoneNumStr) || PhoneNumUtils.ILLEGAL_PATTERN.matcher(phoneNumStr).find() ||
        TextUtils.isEmpty(PhoneNumUtils.normalize(phoneNumStr))
    ) {
        emitLater(PhoneVerifyResult.PhoneInvalid, toastEvent)
        return
    }

    if (!NetworkUtils.isNetworkAvailable()) {
        emitLater(PhoneVerifyResult.NetworkInvalid, toastEvent)
        return
    }

    try {
        // Turns the busy flag on. The finally block turns it off again, even on an exception or
        // cancellation.
        emitLater(true, viewModel.eventFlow)
        // Wait at most 10 seconds for the service to become ready
        val checkLoginResult = withTimeoutOrNull(10000) {
            MainThreadUtils.awaitMainThread()
            true
        }

        if (checkLoginResult == true) {
            emitLater(PhoneVerifyResult.VerifySuccess, toastEvent)
            return
        } else {
            AppLog.error("LoginPhoneVerifyVM", "doNext() yy service is not bound")
            emitLater(PhoneVerifyResult.NetworkInvalid, toastEvent)
            return
        }
    } finally {
        emitLater(false, viewModel.eventFlow)
    }
}
