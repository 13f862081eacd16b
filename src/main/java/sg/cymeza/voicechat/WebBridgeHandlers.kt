package sg.cymeza.voicechat

import android.content.SharedPreferences
import android.os.Bundle
import java.lang.ref.WeakReference
import org.json.JSONObject

/** Replies whether a user is logged in (not a visitor) and the uid. */
class LoginStatusBridgeHandler(private val bridge: JsBridgeHost) : BaseJSNativeMethod(bridge) {
    override fun getName(): String = "getLoginStatus"

    override fun handle(json: JSONObject, responder: JsBridgeResponder) {
        val result = JSONObject()
        SdkUtils.putJsonBoolean("isLogin", result, LoginStateManager.isLoggedIn())
        SdkUtils.putJsonValue(result, "uid", (UserInfoHelper.SafeUserInfo.getUidOrZero().toLong() and 0xffffffffL).toString())
        responder.onSuccess(result)
    }
}

/** Logs the user out from the page's activity (back to the visitor role), then replies. */
class LogoutJsMethod(private val bridge: JsBridgeHost) : BaseJSNativeMethod(bridge) {
    override fun getName(): String = "logout"

    override fun handle(json: JSONObject, responder: JsBridgeResponder) {
        LogFacade.info("BaseJSNativeMethod", "logout from web")
        LoginUtils2.logout(WeakReference(bridge.activity))
        WebUtils.replyEmptyJson(responder)
    }
}

/** Replies the app's install channel. */
class GetChannelJsHandler(bridge: JsBridgeHost) : BaseJSNativeMethod(bridge) {
    override fun getName(): String = "getChannel"

    override fun handle(json: JSONObject, responder: JsBridgeResponder) {
        val result = JSONObject()
        SdkUtils.putJsonValue(result, "channel", AppInfo2.getChannel())
        responder.onSuccess(result)
    }
}

/** Replies the notification permission state: 1 granted, -1 not. */
class NotificationPermissionCheckHandler(bridge: JsBridgeHost) : BaseJSNativeMethod(bridge) {
    override fun getName(): String = "checkNotificationPermission"

    override fun handle(json: JSONObject, responder: JsBridgeResponder) {
        val result = JSONObject()
        SdkUtils.putJsonValue(result, "state", NotificationUtils.getNotificationPermissionState(AppContext2.getContext()))
        responder.onSuccess(result)
    }
}

/** Stores the AB experiment values a test page sets (key/value) in the debug app-config prefs. */
class SetClientAbExpHandler(bridge: JsBridgeHost) : BaseJSNativeMethod(bridge) {
    /** The debug config store; opened by WebViewUtils once a context exists. */
    @JvmField
    var preferences: SharedPreferences? = null

    override fun getName(): String = "setClientAbExp"

    override fun handle(json: JSONObject, responder: JsBridgeResponder) {
        val prefs = preferences
        val key = json.optString("key")
        if (prefs == null || key.isEmpty()) {
            responder.onFailure(BridgeResult(-1, "invalid params", 4))
            return
        }
        prefs.edit().putString(key, json.optString("value")).apply()
        WebUtils.replyEmptyJson(responder)
    }
}

/** Forwards a third-party platform event the page reports (event name plus string params) to Firebase analytics. */
class JSNativeReportThirdPlatform(bridge: JsBridgeHost) : BaseJSNativeMethod(bridge) {
    override fun getName(): String = "reportThirdPlatform"

    override fun handle(json: JSONObject, responder: JsBridgeResponder) {
        val eventName = json.optString("eventName")
        if (eventName.isEmpty()) {
            responder.onFailure(BridgeResult(-1, "eventName is empty", 4))
            return
        }
        val bundle = Bundle()
        val params = json.optJSONObject("params")
        if (params != null) {
            for (key in params.keys()) {
                bundle.putString(key, params.optString(key))
            }
        }
        FirebaseReporter.reportEvent(bundle, eventName)
        WebUtils.replyEmptyJson(responder)
    }
}

/** Web page observable of app events: the callback sends each event given to it to the page's listeners while observed. */
class WebEventObservable : JsonEventDispatcher() {
    @JvmField
    var callback: Callback? = null

    override fun getName(): String = "setWebEventHandler"

    override fun start() {
        callback?.let { active.add(it) }
    }

    override fun stop() {
        callback?.let { active.remove(it) }
    }

    /** Hands an app event to its observable's page listeners. */
    class Callback(private val owner: WebEventObservable) {
        fun onEvent(data: JSONObject) {
            owner.dispatchEvent(data)
        }
    }

    companion object {
        /** Callbacks of the observables pages currently listen to. */
        @JvmField
        val active: MutableSet<Callback> = java.util.concurrent.CopyOnWriteArraySet()
    }
}
