package sg.cymeza.voicechat

import android.util.Log
import com.facebook.AccessToken
import com.facebook.FacebookException
import kotlin.jvm.internal.Ref

/**
 * The shared flag lets only the first success or error take effect; later callbacks are logged and
 * dropped.
 */
class FacebookLoginCallback(private val handled: Ref.BooleanRef, private val listener: AccessTokenProvider) :
    AuthResultCallback<LoginResult, FacebookException> {
    override fun onError(code: Int, exception: FacebookException) {
        if (handled.element) {
            Log.d("3rdAuth>Facebook", "onAuthError but handled")
            return
        }
        handled.element = true
        listener.onStatusChanged(code)
    }

    override fun onSuccess(result: LoginResult) {
        if (handled.element) {
            Log.d("3rdAuth>Facebook", "onAuthSuccess but handled")
            return
        }
        handled.element = true
        val helper = listener as FacebookAuthHelper
        YYLog.info("3rdAuth>Facebook", "onAuthSuccessRes")
        helper.loadingView.dismiss()
        helper.loginResult = result
        val accessToken: AccessToken = result.accessToken
        // Token login uses "fb_" plus a hash of the token and keeps the raw token; otherwise the
        // account is bound by user id.
        if (helper.useTokenLogin) {
            val concat = TagGenerator.concat("fb_", Crypto.hash(accessToken.token))
            helper.loginWithToken(concat, accessToken.token)
            AppContextProvider.token = accessToken.token
            return
        }
        helper.bindAccount(accessToken.userId, accessToken.token)
    }
}
