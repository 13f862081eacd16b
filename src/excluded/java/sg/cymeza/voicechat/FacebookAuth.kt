package sg.cymeza.voicechat

import android.os.Bundle
import com.facebook.FacebookException
import com.facebook.internal.CallbackManagerImpl
import kotlin.jvm.internal.Ref
import sg.dalvadex.live.account.AccountManagerActivity

class FacebookAuth(
    private val activity: CompatBaseActivity,
    autoLogin: Boolean,
    assistant: AccountManagerActivity.LoginAssistant?
) : AccessTokenProvider(activity, autoLogin, assistant) {

    private var fetched = false

    override fun onBindSuccess() {
        super.onBindSuccess()
        YYLog.info("3rdAuth>Facebook", "onBigoBindSuc")
        val fbImportStatus = SettingsStore.instance.faceBookImportStatus
        if (!fbImportStatus || !fetched) {
            LogFacade.info("3rdAuth>Facebook", "initFBUserInfo() fetchFields:gender,birthday,education,work,email")
            val userInfoSource = rx.Observable.create(FacebookUserInfoSource(this))
            userInfoSource.subscribe()

            fetched = true
        }
    }

    override fun onLoginSuccess(userId: String, token: String, extBundle: Bundle) {
        YYLog.info("3rdAuth>Facebook", "onBigoLoginSuc third login suc")
        LogFacade.info("3rdAuth>Facebook", "initFBUserInfo() fetchFields:gender,birthday,education,work,email")
        val userInfoSource = rx.Observable.create(FacebookUserInfoSource(this))
        val mAutoLogin = autoLogin
        val facebookUserId = mTokenStore?.accessToken?.userId ?: ""
        ThirdPartyLoginHelper.instance.onThirdLoginSuccess(activity, mAutoLogin, facebookUserId, userInfoSource)
    }

    override fun onStatusChanged(res: Int) {
        CodeLogger.log("onAuthErrorRes:", res, "3rdAuth>Facebook")
        when (res) {
            5 -> {
                setResultCode(1)
            }
            else -> {
                setResultCode(2)
            }
        }
        val text = if (bindFlow) {
            NewResourceUtils.getStringSafe(R.string.a_z)
        } else {
            NewResourceUtils.getStringSafe(R.string.a7t)
        }
        ToastUtils.showToast(0, text)
    }

    fun doAuth() {
        YYLog.info("3rdAuth>Facebook", "doAuth")
        val activity = activity
        activity.dismissProgress()
        val hasResumedAndNotWriteConflict = Ref.BooleanRef()
        val callbackHandler = FacebookLoginCallbackHandler(activity, ArrayList(),
            FacebookLoginCallback(hasResumedAndNotWriteConflict, this)
        )
        mCallbackHandler = callbackHandler
        AppContextProvider.initialize(activity.applicationContext, CallbackAdapter2(callbackHandler, 2))
    }

    override fun getType(): Int {
        return 1
    }

    override fun getActivity(): BaseActivity? {
        return activity
    }

    override fun release() {
        val callbackHandler = mCallbackHandler
        if (callbackHandler != null && AppContextProvider.initialized.get()) {
            ResultDispatcher3.flush()
            val callbackManager = callbackHandler.callbackManager.value
            if (callbackManager !is CallbackManagerImpl) {
                throw FacebookException(
                    "Unexpected CallbackManager, "
                            + "please use the provided Factory."
                )
            }
            val requestCode = CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()
            callbackManager.z.remove(requestCode)
        }

        val subscription = ThirdPartyLoginHelper.currentSubscription
        if (subscription != null && !subscription.isUnsubscribed()) {
            LogFacade.warn("3rdAuth>3rdLogin", "unSubscribe $subscription")
            subscription.unsubscribe()
        }
        ThirdPartyLoginHelper.currentSubscription = null
    }
}
