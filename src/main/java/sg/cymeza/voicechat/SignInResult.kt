/*
 * Immutable sign-in outcome defaulting to success, code 0 and empty data.
 */
package sg.cymeza.voicechat

data class SignInResult(
        val isSuccess: Boolean = true,

        val resCode: Int = 0,

        val resData: String = ""
)
