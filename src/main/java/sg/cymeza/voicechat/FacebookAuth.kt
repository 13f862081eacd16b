/*
 * Drives Facebook sign-in and binding on top of AccessTokenProvider. doAuth builds a
 * FacebookLoginCallbackHandler wrapping a FacebookLoginCallback, keeps it in tokenStore, and
 * starts login once AppContextProvider reports initialization. A successful login fetches the
 * Facebook profile through an Observable handed to ThirdPartyLoginHelper. A successful bind may
 * fetch the profile itself. Failures map to an auth state and a toast. release relies on
 * tokenStore being set by doAuth to unregister the callback, and it ends any login subscription
 * still held by ThirdPartyLoginHelper.
 */
package sg.cymeza.voicechat

import android.os.Bundle
import com.facebook.login.LoginManager
import kotlin.jvm.internal.Ref

class FacebookAuth(
    private val activity: CompatBaseActivity<*>,
    autoLogin: Boolean,
    assistant: StatusCallback?
) : AccessTokenProvider(activity, autoLogin, assistant) {

    /**
     * Set after the first fetch in onBindSuccess; once faceBookImportStatus is true, later binds
     * on this instance skip the fetch.
     */
    private var fetched = false

    override fun onBindSuccess() {
        super.onBindSuccess()
        YYLog.info("3rdAuth>Facebook", "onBigoBindSuc")
        val fbImportStatus = SettingsStore.instance.faceBookImportStatus
        if (!fbImportStatus || !fetched) {
            LogFacade.info("3rdAuth>Facebook", "initFBUserInfo() fetchFields:gender,birthday,education,work,email")
            // In RxJava, Observable.create runs its source once per subscription, so this bare
            // subscribe() is what starts the fetch.
            val userInfoSource = rx.Observable.create(FacebookUserInfoSource(this))
            userInfoSource.subscribe()

            fetched = true
        }
    }

    override fun onAuthResult(userId: String, token: String, bundle: Bundle) {
        YYLog.info("3rdAuth>Facebook", "onBigoLoginSuc third login suc")
        LogFacade.info("3rdAuth>Facebook", "initFBUserInfo() fetchFields:gender,birthday,education,work,email")
        // The Observable isn't subscribed here; doInitUserInfo2 receives it together with the
        // Facebook user id, which is empty when there is no session or token.
        val userInfoSource = rx.Observable.create(FacebookUserInfoSource(this))
        val facebookUserId = session?.accessToken?.userId ?: ""
        ThirdPartyLoginHelper.UserInfoInitializer.doInitUserInfo2(activity, isFirstLogin, facebookUserId, userInfoSource)
    }

    override fun onStatusChanged(res: Int) {
        CodeLogger.log("onAuthErrorRes:", res, "3rdAuth>Facebook")
        // Status 5 maps to auth state 1 and every other status to 2, while the toast text depends
        // only on isLogin.
        when (res) {
            5 -> {
                notifyAuthState(1)
            }
            else -> {
                notifyAuthState(2)
            }
        }
        val text = if (isLogin) {
            NewResourceUtils.getStringSafe(R.string.a_z)
        } else {
            NewResourceUtils.getStringSafe(R.string.a7t)
        }
        ToastUtils.showToast(0, text)
    }

    override fun doAuth() {
        YYLog.info("3rdAuth>Facebook", "doAuth")
        val activity = activity
        activity.dismissProgress()
        val hasResumedAndNotWriteConflict = Ref.BooleanRef()
        val callbackHandler = FacebookLoginCallbackHandler(activity, ArrayList(),
            FacebookLoginCallback(hasResumedAndNotWriteConflict, this)
        )
        // Kept in tokenStore so that release() can later unregister its callbackManager.
        tokenStore = callbackHandler
        // Login starts once the Facebook SDK reports itself initialized.
        AppContextProvider.initialize(activity.applicationContext) { callbackHandler.login() }
    }

    override fun getPlatformId(): Int {
        return 1
    }

    override fun getActivity(): BaseActivity {
        return activity
    }

    override fun release() {
        val callbackHandler = tokenStore
        // Login only starts from the initialize callback in doAuth, so without initialization
        // there is nothing to unregister.
        if (callbackHandler != null && AppContextProvider.initialized.get()) {
            LoginManager.getInstance().unregisterCallback(callbackHandler.callbackManager)
        }

        val subscription = ThirdPartyLoginHelper.currentSubscription
        if (subscription != null && !subscription.isUnsubscribed()) {
            LogFacade.warn("3rdAuth>3rdLogin", "unSubscribe $subscription")
            subscription.unsubscribe()
        }
        // The shared subscription is set to null even when it was already unsubscribed.
        ThirdPartyLoginHelper.currentSubscription = null
    }
}
