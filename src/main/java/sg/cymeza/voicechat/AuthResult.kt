/*
 * Results of the auth steps (sign in, sign up, PIN check, registration lookup, PIN fetch), each
 * carrying a nullable server result. GetPinResult's registration result is non-null.
 */
package sg.cymeza.voicechat

sealed class AuthResult {
    data class SignIn(val loginType: Int, val result: SignInResult?, val birthdayValid: Boolean?, val genderValid: Boolean?) : AuthResult()
    data class SignUp(val result: SignUpResult?) : AuthResult()
    data class CheckPin(val result: CheckPinResult?) : AuthResult()
    data class GetRegistered(val phoneNum: Long, val result: UserRegisterResult?) : AuthResult()
    data class GetPinResult(val result: GetPinCodeResult?, val registerResult: UserRegisterResult) : AuthResult()
}
