/*
 * Looks up whether the login id built by the view model is registered, then publishes the result
 * as a login event and a navigation event. A boolean on errorEvent is raised before the lookup and
 * lowered after it.
 */
package sg.cymeza.voicechat

class CheckRegisteredCoroutine(
    private val viewModel: LoginPageViewModel,
) {

    suspend fun run() {
        val emitter = viewModel.errorEvent
        postEmitValue(true, emitter)
        try {
            val lName = viewModel.buildLoginId()
            val registeredStatus = getRegisteredStatus(lName)
            postEmitValue(
                AuthResult.GetRegistered(
                    lName,
                    registeredStatus,
                ),
                viewModel.loginEvent
            )
            viewModel.navigationEvent emitValue registeredStatus
            LogFacade.info(
                "LoginPageViewModel",
                if (registeredStatus != null)
                    "checkRegistered suc=${registeredStatus.success} register=${registeredStatus.registered} setPWD=${registeredStatus.passwordSet}"
                else
                    "getRegisteredStatus null"
            )
        } finally {
            // Runs in finally, so the flag set at the start is cleared even when building the id
            // or the lookup throws.
            postEmitValue(false, emitter)
        }
    }
}
