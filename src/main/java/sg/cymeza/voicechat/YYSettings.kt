package sg.cymeza.voicechat

import com.facebook.internal.CallbackManagerImpl

/** The third-party sign-in callback holders that activity results are routed to, created on first use. */
object YYSettings {
    @JvmField
    var facebookCallbackManager: CallbackManagerImpl? = null
    @JvmField
    var vkCallback: SignInCallbackHolder? = null
    @JvmField
    var ssoHandler: SignInCallbackHolder? = null
    @JvmField
    var googleHandler: SignInCallbackHolder? = null
    @JvmField
    var huaweiHandler: SignInCallbackHolder? = null
    @JvmField
    var chinaHandler: SignInCallbackHolder? = null
}
