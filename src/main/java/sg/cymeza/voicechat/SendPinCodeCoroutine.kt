/*
 * Requests a PIN code for the phone number held in the view model, sets the loading state around
 * the request and reports the outcome through toasts, a dialog or a toast event.
 */
package sg.cymeza.voicechat

import android.widget.Toast
import sg.cymeza.voicechat.LiveDataExt.emitLater
import com.yy.iheima.outlets.PinCodeType
import sg.cymeza.voicechat.common.PhoneNumUtils

suspend fun sendPinCode(
        viewModel: PhoneVerifyViewModel,
        pinCodeOperator: Byte,
        isCalling: Boolean,
        activity: androidx.fragment.app.FragmentActivity,
    ) {
        try {
            var isSuccess = false
            // loading is set back to false on every exit path: after the try on success, and in
            // the catch before rethrowing, which includes coroutine cancellation.
            emitLater(true, viewModel.loading)
            val countryPhone =
                LoginUtils.countryPhoneToLong(
                    viewModel.countryLiveData.value ?: CountryLoader.DEFAULT_COUNTRY,
                    viewModel.recentPhone.value.orEmpty(),
                )
            val codeRes =
                updateTelGetPin2(
                    pinCodeOperator, countryPhone, PinCodeType.PIN_CODE.value,
                    isCalling
                )
            // A null response counts as a failure.
            isSuccess = codeRes?.success == true
            val country = (viewModel.countryLiveData.value ?: CountryLoader.DEFAULT_COUNTRY)
            val recentPhone = viewModel.recentPhone.value.orEmpty()
            // When normalize returns null, an empty string is used, and that empty string is then
            // masked.
            val fullPhone = PhoneNumUtils.normalize("+" + (country.prefix ?: "") + recentPhone) ?: ""
            val maskedPhone = maskPhoneNumber(fullPhone)
            if (isSuccess) {
                ToastUtils.showToast(
                    Toast.LENGTH_SHORT,
                    ResourceHelper.getFormattedString(R.string.pt, maskedPhone)
                )
                emitLater(PhoneVerifyState.VerifySuccess.INSTANCE, viewModel.toastEvent)
            } else {
                // Without a response the code falls back to 1, which reaches the generic message
                // lookup.
                val resCode = codeRes?.resultCode ?: 1
                val errMsg = when (resCode) {
                    // 409 shows an error dialog and yields null, so no toast follows.
                    409 -> {
                        val text = try {
                            NewResourceUtils.getString(R.string.abx)
                        } catch (e: Exception) {
                            ResourceUtils.getString(R.string.abx)
                        }
                        PhoneNumberErrorDialogs.showError(activity, text)
                        null
                    }

                    // 522 formats the masked number into its message.
                    522 ->
                        ResourceHelper.getFormattedString(R.string.a1u, maskedPhone)

                    else -> CoroutineAwaiter.getErrorMessage(AppContext.get(), resCode)
                }
                errMsg?.let {
                    ToastUtils.showToast(Toast.LENGTH_SHORT, it)
                }
            }
        } catch (e: Throwable) {
            emitLater(false, viewModel.loading)
            throw e
        }
        emitLater(false, viewModel.loading)
    }
