/*
 * Handles a Facebook login outcome once: a shared BooleanRef lets whichever of onError or
 * onSuccess runs first act, and later calls only log. An error forwards its code to the listener;
 * success dismisses progress, stores the result and routes the token to login or binding.
 */
package sg.cymeza.voicechat

import android.util.Log
import com.facebook.AccessToken
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import kotlin.jvm.internal.Ref

class FacebookLoginCallback(private val handled: Ref.BooleanRef, private val listener: AccessTokenProvider) :
    AuthResultCallback<LoginResult, FacebookException> {
    override fun onError(code: Int, exception: FacebookException) {
        if (handled.element) {
            Log.d("3rdAuth>Facebook", "onAuthError but handled")
            return
        }
        // The flag is set before the listener runs, so a callback reached from inside the listener
        // is treated as already handled.
        handled.element = true
        listener.onStatusChanged(code)
    }

    override fun onSuccess(result: LoginResult) {
        if (handled.element) {
            Log.d("3rdAuth>Facebook", "onAuthSuccess but handled")
            return
        }
        handled.element = true
        YYLog.info("3rdAuth>Facebook", "onAuthSuccessRes")
        (listener.getActivity() as CompatBaseActivity<*>).dismissProgress()
        listener.session = result
        val accessToken: AccessToken = result.accessToken
        // A login uses "fb_" plus a hash of the token and keeps the raw token; a bind goes by the
        // Facebook user id.
        if (listener.isLogin) {
            val concat = TagGenerator.concat("fb_", CryptoUtil.md5(accessToken.token))
            listener.onAuthSucLogin(concat, accessToken.token)
            // Only the login path keeps the raw token in AppContextProvider.token; binding leaves
            // it unchanged.
            AppContextProvider.token = accessToken.token
            return
        }
        listener.startBind(accessToken.userId, accessToken.token)
    }
}
