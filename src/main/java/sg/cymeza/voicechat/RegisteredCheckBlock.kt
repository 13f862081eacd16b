package sg.cymeza.voicechat

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The coroutine block run after the registered check of a number that still needs a pin code
 * (not registered, or registered without a password): requests the pin code for it.
 */
class RegisteredCheckBlock(
    private val registerResult: UserRegisterResult,
    private val viewModel: LoginPageViewModel,
    private val completion: Continuation<Unit>?,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        viewModel.requestPinCode(registerResult)
        return Unit
    }
}
