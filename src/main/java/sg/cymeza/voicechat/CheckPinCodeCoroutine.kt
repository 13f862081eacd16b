/*
 * Posts true on errorEvent, checks the parsed code against the built login id, and posts the
 * outcome as a CheckPin result. The result is stored as loginState only when it succeeds. The
 * finally block posts false even if the check throws.
 */
package sg.cymeza.voicechat

import com.yy.iheima.outlets.PinCodeType

/**
 * 申请验证PINCODE
 */
suspend fun checkPinCode(viewModel: LoginPageViewModel, code: String) {
    viewModel.errorEvent.postValueOnMain(true)
    try {
        val id = viewModel.buildLoginId()
        val codeNumber: Int = NumberParser.parseInt(Int.MAX_VALUE, code)
        val result = checkPin(
            id,
            codeNumber,
            LoginUtils2.hasReceiveSmsPermission(),
            PinCodeType.PIN_CODE.value
        )
        // -1 is logged when checkPin returns null.
        LogFacade.info("LoginPageViewModel", "checkPin result=${result?.resCode ?: -1}")
        if (result?.isSuccess == true) {
            viewModel.loginState = result
        }
        viewModel.loginEvent.postValueOnMain(AuthResult.CheckPin(result))
    } finally {
        viewModel.errorEvent.postValueOnMain(false)
    }
}
