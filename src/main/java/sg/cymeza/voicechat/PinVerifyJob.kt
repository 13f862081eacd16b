/*
 * Registers a user with a PIN code, building the request from the login id, the stored salt and
 * the hashed password. Registration runs inside a user role transaction: it begins before the
 * call, is committed only after a successful result and a saved login, and is rolled back
 * otherwise.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.login.role.Role

class PinVerifyJob(
    private val owner: LoginPageViewModel,
    private val password: String,
    private val pinCode: String,
) {
    suspend fun run() {
        try {
            val loginId = LoginPageViewModel.buildLoginId(owner)
            val map = HashMap<String, String>().apply {
                put("telphone", loginId.toString())
                val checkPinResult = owner.checkPinResult
                // A null salt throws here, before errorEvent turns true or any role begins; the
                // finally still emits false.
                put("salt", String(checkPinResult.salt ?: throw IllegalArgumentException("Required value was null.")))
                put("user_password", IntParser.hashPassword(password))
            }
            emitLater(true, owner.errorEvent)
            RoleManager.instance.beginRole(Role.user)
            val result = try {
                registerWithPinCode2(loginId, pinCode, map)
            } catch (e: Throwable) {
                RoleManager.instance.rollbackRole(Role.user)
                throw e
            }
            if (result != null && result.isSuccess) {
                try {
                    LoginPageViewModel.saveAndLogin(owner, 4)
                } catch (e: Throwable) {
                    RoleManager.instance.rollbackRole(Role.user)
                    throw e
                }
                // Commit happens only after saveAndLogin returns without throwing.
                RoleManager.instance.commitRole(Role.user, "3", RoleChangeExtra(false))
            } else {
                RoleManager.instance.rollbackRole(Role.user)
            }
            // Posted for both successful and failed or null results, but skipped when an exception
            // escapes.
            emitLater(AuthResult.SignUp(result), owner.loginEvent)
        } finally {
            emitLater(false, owner.errorEvent)
        }
    }
}
