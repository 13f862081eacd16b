package sg.cymeza.voicechat

/**
 * Requests a pin code of [pinType] and posts the result; the loading state is always reset afterwards.
 */
public suspend fun LoginPhonePinCodeViewModel.requestPinCode(pinType: Byte) {
    LogFacade.info("LoginPhonePinCodeVM", "getPinCode type=$pinType")
    try {
        OpMethodReflector.BaseViewModel_postEmitLater(true, this.loading)
        // pinType and requestInfo travel with the result so observers can match it.
        getPinCode2(this.phoneNumber, pinType).let { result ->
            OpMethodReflector.BaseViewModel_postEmitLater(GetPinCodeResult2.GetPinCode(pinType, this@requestPinCode.requestInfo, result), this.pinCodeResult)
        }
    } finally {
        // In finally so loading clears even if getPinCode2 throws or is cancelled.
        OpMethodReflector.BaseViewModel_postEmitLater(false, this.loading)
    }
}
