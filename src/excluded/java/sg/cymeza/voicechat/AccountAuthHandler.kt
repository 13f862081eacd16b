package sg.cymeza.voicechat

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log

abstract class AccountAuthHandler(activity: BaseActivity, autoRetry: Boolean, cb: StatusCallback?) {

    val autoRetry: Boolean
    val callback: StatusCallback?
    val mMainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * rotyLogin and rotyBind must be assigned before onAuthSucLogin or startBind runs, or the
     * lateinit access throws.
     */
    lateinit var rotyLogin: RotyLoginClient
    lateinit var rotyBind: ChatEventListener
    var mBindPending = false

    init {
        this.autoRetry = autoRetry
        this.callback = cb
    }

    fun onAuthSucLogin(userId: String, token: String) {
        Log.i("3rdAuth", "onAuthSucLogin userId:$userId")
        val bundle = Bundle()

        Log.i("3rdAuth", "onAuthSucLogin userId:$userId")

        // The outcome comes back through RotyLoginCallback, which receives the same userId, token
        // and the still-empty bundle.
        rotyLogin.login(
            activity,
            platformId,
            userId,
            token,
            bundle,
            RotyLoginCallback(this, userId, token, bundle)
        )
    }

    open fun onRotyBindSuc() {
        Log.i("3rdAuth", "onRotyBindSuc")
        // The token is read on the calling thread and handed to the posted task.
        val thisT = token
        if (callback != null) {
            // Posting to the main looper delivers the result on the main thread whatever thread
            // calls this. With no callback, nothing is posted.
            mMainHandler.post(DispatchRunnable6(4, this, thisT))
        }
    }

    abstract fun onAuthResult(userId: String, token: String, bundle: Bundle)

    fun startBind(userId: String, token: String) {
        Log.i("3rdAuth", "onAuthSucBind userId:$userId")
        val bundle = Bundle()

        Log.i("3rdAuth", "onAuthSucBind userId:$userId")
        rotyBind.onChatEvent(
            activity, platformId, userId, token, bundle,
            ChatMessage(this)
        )
    }

    fun notifyAuthState(type: Int) {
        if (callback == null) {
            return
        }
        // The state change is delivered later on the main thread, not inside this call.
        mMainHandler.post(DelayedRunnable2(this, type))
    }

    abstract val platformId: Int

    abstract val token: String

    abstract val activity: BaseActivity

    abstract fun startAuth()

}
