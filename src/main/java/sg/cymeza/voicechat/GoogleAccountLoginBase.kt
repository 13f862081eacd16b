/*
 * Base for Google sign-in handlers. It keeps the latest sign-in result, exposes its ID token and
 * leaves error handling to subclasses.
 */
package sg.cymeza.voicechat


abstract class GoogleAccountLoginBase(
    activity: BaseActivity,
    flag: Boolean,
    pageListener: StatusCallback?
) : AccountAuthHandler(
    activity, flag, pageListener
) {
    var signInResult: SignInResult2? = null
    var helper: GoogleAuthHandler? = null

    /**
     * Returns an empty string until a result with an account is stored.
     */
    override fun getToken(): String {
        return signInResult?.account?.idToken ?: ""
    }

    val authListener = GoogleAuthListener(this)

    abstract fun onError(what: Int, extra: Exception?)
}
