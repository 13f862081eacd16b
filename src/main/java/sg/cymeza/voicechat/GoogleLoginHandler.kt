/*
 * Runs Google sign-in for the third-party login base class. doAuth checks the network, keeps one
 * shared auth provider on DefaultResultHolder and checks Play services. It then builds the
 * GoogleApiClient once and starts the sign-in intent. Results arrive through onAuthResult,
 * onBindSuccess or onError. The first two turn the sign-in result into a User3rdInfo with
 * buildAccountInfo, then either start user-info setup or upload that info. release signs out and
 * disconnects the client, then unsubscribes the subscription held on ThirdPartyLoginHelper. Both
 * the provider and the subscription are shared across handler instances.
 */
package sg.cymeza.voicechat

import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.android.gms.common.api.GoogleApiClient
import java.lang.ref.WeakReference
import sg.dalvadex.live.login.bean.User3rdInfo

class GoogleLoginHandler(
    @JvmField val activity: CompatBaseActivity<*>,
    firstLogin: Boolean,
    callbacks: StatusCallback?
) : GoogleAccountLoginBase(activity, firstLogin, callbacks) {

    companion object {
        @JvmStatic
        fun buildAccountInfo(authResult: SignInResult2?): Triple<GoogleSignInAccount?, String?, User3rdInfo> {
            // A null result or a null account both leave name, photo and email null. The info is
            // still built with type 8 and empty fields.
            val account: GoogleSignInAccount?
            val nickName: String?
            val photoUrl: Uri?
            val email: String?
            if (authResult != null) {
                account = authResult.account
                if (account != null) {
                    nickName = account.getDisplayName()
                    photoUrl = account.getPhotoUrl()
                    email = account.getEmail()
                } else {
                    nickName = null
                    photoUrl = null
                    email = null
                }
            } else {
                account = null
                nickName = null
                photoUrl = null
                email = null
            }
            // Request a larger avatar than the default 96px crop
            val avatarUrl = photoUrl?.toString()?.let { url ->
                StringUtils.replace(url, "s96-c", "s1024")
            }
            // Type 8 matches getPlatformId. For example, a photo URL ending ".../s96-c/photo.jpg"
            // becomes ".../s1024/photo.jpg" in the avatar.
            val info = User3rdInfo()
                .setType(8)
                .setNickName(nickName)
                .setEmail(email)
                .setAvtarUrl(avatarUrl)
            // Only the info carries the rewritten avatar URL and the email.
            return Triple(account, nickName, info)
        }
    }

    /**
     * Makes onBindSuccess upload at most once per handler instance.
     */
    @JvmField
    var loginStarted = false

    override fun getPlatformId(): Int = 8

    override fun getActivity(): BaseActivity = activity

    override fun onAuthResult(userId: String, token: String, extBundle: Bundle) {
        LogFacade.info("3rdAuth>Google", "third login suc")
        val authResult = signInResult
        val (account, nickName, info) = buildAccountInfo(authResult)
        // On first login, user info comes from an Observable over GoogleUserInfoSource, passed on
        // with an empty string. Otherwise the info is uploaded directly.
        if (isFirstLogin) {
            val userInfo = rx.Observable.create(GoogleUserInfoSource(authResult, account, info))
            if (userInfo != null) {
                LogFacade.info("3rdAuth>Google", "onBigoLoginSuc doInitUserInfo")
                ThirdPartyLoginHelper.UserInfoInitializer.doInitUserInfo2(activity, isFirstLogin, "", userInfo)
            }
        } else {
            LogFacade.info("3rdAuth>Google", "initGoogleUserInfo isFirstLogin=$isFirstLogin")
            ThirdInfoUploader.uploadThirdInfo(info)
        }
    }

    override fun onBindSuccess() {
        super.onBindSuccess()
        if (loginStarted) return
        loginStarted = true
        val (account, nickName, info) = buildAccountInfo(signInResult)
        ThirdInfoUploader.uploadThirdInfo(info)
    }

    override fun onError(code: Int, exception: Exception?) {
        YYLog.error("3rdAuth>Google", "onAuthErrorRes:$code")
        activity.dismissProgress()
        // Error code 5 maps to auth state 1, and every other code maps to 2.
        notifyAuthState(if (code == 5) 1 else 2)
        ToastUtils.showToast(
            0,
            if (isLogin) NewResourceUtils.getString(R.string.a_z)
            else NewResourceUtils.getString(R.string.a7t)
        )
    }

    override fun doAuth() {
        // Offline, nothing is set up and the pending flag is left untouched.
        if (!NetworkUtils3.isNetworkConnected()) {
            ToastUtils.showToast(0, NewResourceUtils.getString(R.string.a0a))
            return
        }
        YYLog.info("3rdAuth>Google", "doAuth")
        val loginCallback: AuthResultCallback<SignInResult2, Exception> = authListener

        // The provider is created once and reused. Each call points its weak references at this
        // handler's activity and listener, replacing those of any earlier handler.
        if (DefaultResultHolder.cachedProvider == null) {
            DefaultResultHolder.cachedProvider = GoogleAuthHandler()
        }

        DefaultResultHolder.cachedProvider?.also { auth ->
            auth.activityRef = WeakReference(activity)
            auth.loginCallback = WeakReference(loginCallback)
        }
        val provider = DefaultResultHolder.cachedProvider!!
        helper = provider

        val act = provider.activityRef?.get()
        val listener = provider.loginCallback?.get()
        if (act == null) {
            Log.e("GoogleAuthNew", "google auth but activity null")
            listener?.onError(6, null)
            return
        }
        // Ignore repeated requests while an auth flow is already starting
        if (provider.pending.getAndSet(true)) return
        try {
            val apiAvailability = GoogleApiAvailability.getInstance()
            val checkGpsResult = apiAvailability.isGooglePlayServicesAvailable(act.applicationContext, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE)
            // A non-zero status shows Play services' own error dialog with request code 1 and
            // reports error 4 instead of signing in.
            if (checkGpsResult != 0) {
                apiAvailability.getErrorDialog(act, checkGpsResult, 1, null)?.show()
                listener?.onError(4, null)
            } else {
                // The client is built only once per provider, so later calls reuse the first
                // activity's auto-managed client.
                if (provider.apiClient == null) {
                    val ctx = AppContextHolder.getContext()
                    // The ID stays empty if the manifest has no such entry or the lookup throws.
                    // 128 is PackageManager.GET_META_DATA.
                    var clientId = ""
                    try {
                        ctx.packageManager
                            .getApplicationInfo(ctx.packageName, 128)
                            .metaData
                            ?.get("com.google.client.id")
                            ?.toString()
                            ?.let { clientId = it }
                    } catch (_: Exception) {}
                    val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken(clientId)
                        .requestEmail()
                        .build()
                    // Auto-manage ties the connection to the activity's lifecycle. Connection
                    // failures are only logged.
                    provider.apiClient = GoogleApiClient.Builder(act)
                        .enableAutoManage(act, 0) { r -> Log.e("GoogleAuthNew", "onConnectionFailed:$r") }
                        .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                        .build()
                }
                val intent = Auth.GoogleSignInApi.getSignInIntent(provider.apiClient)
                act.startActivityForResult(intent, 1001)
                // Set only when the intent was started, not when Play services were unavailable.
                FileHelper.pendingResultHandler = provider
            }
            // Both branches clear the flag, so it guards only this setup, not the whole sign-in
            // that follows.
            provider.pending.set(false)
        } catch (e: Exception) {
            provider.pending.set(false)
            Log.e("GoogleAuthNew", "build googleApiClient error$e")
        }
    }

    override fun release() {
        val auth = helper
        if (auth != null) {
            val client = auth.apiClient
            if (client != null) {
                Log.d("GoogleAuthNew", "release isConnected:${client.isConnected},isConnecting:${client.isConnecting}")
                if (client.isConnected) {
                    Auth.GoogleSignInApi.signOut(client)
                }
                // stopAutoManage needs a FragmentActivity. The current top activity is preferred,
                // then the weakly held one; if neither is found, the client is only disconnected.
                val topActivity = AppContextHolder.getCurrentActivity()
                val fragmentActivity: FragmentActivity? =
                    topActivity as? FragmentActivity ?: auth.activityRef?.get()
                if (fragmentActivity != null) {
                    client.stopAutoManage(fragmentActivity)
                }
                client.disconnect()
            }
        }
        val subscription = ThirdPartyLoginHelper.currentSubscription
        if (subscription != null && !subscription.isUnsubscribed) {
            LogFacade.debug("3rdAuth>3rdLogin", "unSubscribe $subscription")
            subscription.unsubscribe()
        }
        // Cleared even when already unsubscribed, so a second release leaves nothing to
        // unsubscribe.
        ThirdPartyLoginHelper.currentSubscription = null
    }
}
