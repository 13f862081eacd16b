/*
 * Runs a pin-code request for the owner's phone number and reports through the owner's LiveData:
 * the loading state is set true, the result is posted with the type and phone, and the state
 * returns to false.
 */
package sg.cymeza.voicechat

import com.yy.iheima.outlets.PinCodeType

class PinCodeUploader(
    private val owner: PinCodeOwner,
    private val type: Byte,
    private val forceFlag: Boolean,
) {
    suspend fun create(scope: CoroutineContextProvider) {
        try {
            BaseViewModel.postEmitLater(true, owner.stateLiveData)
            val uid = owner.uid
            val value = PinCodeType.PIN_CODE.value
            val tr = updateTelGetPin2(type, uid, value, forceFlag)
            BaseViewModel.postEmitLater(
                GetPinCodeResult2.GetPinCode(
                    type,
                    owner.phoneWithCountryPlus,
                    tr as GetPinCodeResult
                ),
                owner.resultLiveData
            )
        } catch (e: Throwable) {
            // The loading flag is cleared before rethrowing so an error does not leave the state
            // stuck at true.
            BaseViewModel.postEmitLater(false, owner.stateLiveData)
            throw e
        }
        BaseViewModel.postEmitLater(false, owner.stateLiveData)
    }
}
