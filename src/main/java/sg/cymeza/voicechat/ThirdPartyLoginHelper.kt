/*
 * Starts a login with a third-party token through a bound remote service and later initializes
 * user info. loginWithThirdParty shows a progress indicator, switches the role to user and hands a
 * ThirdPartyLoginCallback2 to the service. When the service is missing or the remote call throws,
 * that same callback receives failure code 9. UserInfoInitializer runs a user-info observable with
 * a timeout and keeps at most one live subscription in the shared currentSubscription.
 */
package sg.cymeza.voicechat

import android.os.Bundle
import android.os.RemoteException
import java.util.concurrent.TimeUnit
import sg.dalvadex.live.login.role.Role

class ThirdPartyLoginHelper : ThirdPartyLogin {
    override fun loginWithThirdParty(
        activity: BaseActivity,
        type: Int,
        userId: String,
        token: String,
        extBundle: Bundle,
        callback: PartnerLoginListener?
    ) {
        // With OAuth2 the token is sent in code format. The redirect URI is sent as an empty
        // string when the bundle has none.
        val useOAuth2 = extBundle.getBoolean("EXT_BUNDLE_KEY_USE_OAUTH2", false)
        val extra = HashMap<String, String>()
        if (useOAuth2) {
            val redirectUri = extBundle.getString("EXT_BUNDLE_KEY_REDIRECT_URI")
            extra["oauth_token_format"] = "code"
            extra["oauth_redirect_uri"] = redirectUri ?: ""
        }

        AppLog.info(
            "3rdAuth>3rdLogin",
            "login with third party, type:$type, userId:$userId, useOAuth2:$useOAuth2"
        )
        (activity as CompatBaseActivity<*>).showProgressDelayed(R.string.vm)
        // The role is set before the service call, so it is already user on the failure path as
        // well.
        RoleManager.instance.setRole(Role.user)
        val loginCallback = ThirdPartyLoginCallback2(
            userId,
            this,
            activity,
            type,
            token,
            callback,
            extra
        )
        ServiceGlobals.ensureBound()
        val service = ServiceGlobals.yyService
        // ensureBound can still leave yyService null, and that case falls through to the failure
        // notice.
        if (service != null) {
            try {
                service.loginWithExtras(
                    LoginResultStub(loginCallback),
                    userId,
                    token,
                    "",
                    extra,
                    false
                )
                // Returning here stops a successful dispatch from also reporting failure.
                return
            } catch (e: RemoteException) {
            }
        }
        CallbackDispatcher9.notifyFailure(loginCallback, 9, null)
    }

    override var isFirstLogin = false

    object UserInfoInitializer {
        @JvmStatic
        fun doInitUserInfo2(
            activity: CompatBaseActivity<*>,
            isOAuth: Boolean,
            name: String,
            observable: rx.Observable<Any?>
        ) {
            LogFacade.info("3rdAuth>3rdLogin", "doInitUserInfo()")
            // Cancels an earlier initialization that is still running, so only the newest
            // observable reaches ThirdPartyLoginCallback.
            val previous = currentSubscription
            if (previous != null && !previous.isUnsubscribed()) {
                LogFacade.warn("3rdAuth>3rdLogin", "unSubscribe $previous")
                previous.unsubscribe()
            }
            currentSubscription = null

            // If no item arrives within 10 seconds, null is emitted instead of an error, so
            // ThirdPartyLoginCallback still runs, receiving null. The work is subscribed on the
            // worker scheduler, and the callback runs on the main handler.
            val source = observable.timeout(10L, TimeUnit.SECONDS, rx.Observable.just<Any?>(null))
                .subscribeOn(SchedulerProvider.getInstance().workerScheduler)
                .observeOn(MainThreadHandlerHolder.getHandler())
                .doOnNext { ThirdPartyLoginCallback(activity, isOAuth).call(it) }

            // Errors are only logged. The subscription is stored so that the next call can cancel
            // it.
            currentSubscription = source.subscribe({ }, { e -> LogFacade.warn("3rdAuth>3rdLogin", "doInitUserInfo error: $e") })
        }
    }

    companion object {
        @JvmField
        var currentSubscription: rx.Subscription? = null
    }
}
