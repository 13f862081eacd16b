package sg.cymeza.voicechat

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log

abstract class AccountAuthHandler(activity: BaseActivity?, isLogin: Boolean, cb: StatusCallback?) {

    /** True when the flow signs in with the third-party account, false when it binds it to the current user. */
    val isLogin: Boolean
    val callback: StatusCallback?
    val mMainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * loginHelper and bindHelper must be assigned before onAuthSucLogin or startBind runs, or the
     * lateinit access throws.
     */
    lateinit var loginHelper: ThirdPartyLogin
    lateinit var bindHelper: ChatEventListener
    /** Set from the login helper when the partner login succeeds, before onAuthResult runs. */
    var isFirstLogin = false

    init {
        this.isLogin = isLogin
        this.callback = cb
    }

    fun onAuthSucLogin(userId: String, token: String) {
        Log.i("3rdAuth", "onAuthSucLogin userId:$userId")
        val bundle = Bundle()

        Log.i("3rdAuth", "onAuthSucLogin userId:$userId")

        // The outcome comes back through PartnerLoginCallback, which receives the same userId,
        // token and the still-empty bundle.
        loginHelper.loginWithThirdParty(
            getActivity(),
            getPlatformId(),
            userId,
            token,
            bundle,
            PartnerLoginCallback(this, userId, token, bundle)
        )
    }

    open fun onBindSuccess() {
        Log.i("3rdAuth", "onRotyBindSuc")
        // The token is read on the calling thread and handed to the posted task.
        val thisT = getToken()
        val cb = callback
        if (cb != null) {
            // Posting to the main looper delivers the result on the main thread whatever thread
            // calls this. With no callback, nothing is posted.
            mMainHandler.post { cb.onMessage(thisT) }
        }
    }

    abstract fun onAuthResult(userId: String, token: String, bundle: Bundle)

    fun startBind(userId: String, token: String) {
        Log.i("3rdAuth", "onAuthSucBind userId:$userId")
        val bundle = Bundle()

        Log.i("3rdAuth", "onAuthSucBind userId:$userId")
        bindHelper.onChatEvent(
            getActivity(), getPlatformId(), userId, token, bundle,
            object : ResultCallback21 {
                override fun onResult(resultCode: Int) = notifyAuthState(resultCode)

                override fun onComplete() = onBindSuccess()
            }
        )
    }

    fun notifyAuthState(type: Int) {
        val cb = callback ?: return
        // The state change is delivered later on the main thread, not inside this call.
        mMainHandler.post { cb.onStatus(type) }
    }

    abstract fun getPlatformId(): Int

    abstract fun getToken(): String

    abstract fun getActivity(): BaseActivity

    abstract fun doAuth()

    /** Drops the provider clients and pending login work; called before another flow replaces this one. */
    abstract fun release()

}
