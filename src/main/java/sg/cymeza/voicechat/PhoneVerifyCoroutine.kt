/*
 * Checks the phone-login form in order: country, then number, then network. Each failed check
 * posts a PhoneVerifyState to toastEvent and stops before any loading is shown. After that it
 * shows loading and waits up to 10 seconds for the main thread. It reports success or
 * NetworkInvalid, and the loading flag is always cleared at the end.
 */
package sg.cymeza.voicechat

import android.text.TextUtils

import kotlinx.coroutines.withTimeoutOrNull

import sg.cymeza.voicechat.common.PhoneNumUtils

suspend fun phoneVerify(viewModel: PhoneVerifyViewModel) {
    val countryCode = viewModel.countryLiveData.value?.code.orEmpty()
    val toastEvent = viewModel.toastEvent

    if (countryCode.isEmpty()) {
        LiveDataExt.emitLater(PhoneVerifyState.CountryInvalid.INSTANCE, toastEvent)
        return
    }

    val phoneNumStr = viewModel.recentPhone.value.orEmpty()
    // A number is rejected when it is empty, when it matches the illegal pattern, or when it
    // normalizes to an empty string.
    if (TextUtils.isEmpty(phoneNumStr) || PhoneNumUtils.ILLEGAL_PATTERN.matcher(phoneNumStr).find() ||
        TextUtils.isEmpty(PhoneNumUtils.normalize(phoneNumStr))
    ) {
        LiveDataExt.emitLater(PhoneVerifyState.PhoneInvalid.INSTANCE, toastEvent)
        return
    }

    if (!NetworkUtils.isNetworkAvailable()) {
        LiveDataExt.emitLater(PhoneVerifyState.NetworkInvalid.INSTANCE, toastEvent)
        return
    }

    try {
        LiveDataExt.emitLater(true, viewModel.loading)
        // Wait at most 10 seconds for the service to become ready
        val checkLoginResult = withTimeoutOrNull(10000) {
            MainThreadUtils.awaitMainThread()
            true
        }

        // On a timeout, withTimeoutOrNull returns null, so this takes the failure branch.
        if (checkLoginResult == true) {
            LiveDataExt.emitLater(PhoneVerifyState.VerifySuccess.INSTANCE, toastEvent)
            return
        } else {
            AppLog.error("LoginPhoneVerifyVM", "doNext() yy service is not bound")
            LiveDataExt.emitLater(PhoneVerifyState.NetworkInvalid.INSTANCE, toastEvent)
            return
        }
    } finally {
        // This runs on every return and on cancellation, so loading never stays on.
        LiveDataExt.emitLater(false, viewModel.loading)
    }
}
