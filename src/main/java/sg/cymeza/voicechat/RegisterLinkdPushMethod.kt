/*
 * Handles the registerLinkdPush JS bridge call. It attaches a session listener for a named service
 * on the linkd voice service and forwards each pushed message to the web side through
 * WebUtils.sendSessionEvent. Each service name is accepted once per instance. Errors reply with -1
 * for an empty name, -2 for a repeat and -3 for any exception.
 */
package sg.cymeza.voicechat

import android.text.TextUtils
import org.json.JSONObject

class RegisterLinkdPushMethod(host: AbstractEventSink) : BaseJSNativeMethod(host) {
    @JvmField
    val registeredPushIds = ArrayList<String>()

    val pushListener = SessionConfig { serviceName, json ->
        WebUtils.sendSessionEvent(serviceName, json)
        YYLog.info(TAG, "on pushCallback json=$json serviceName=$serviceName")
    }

    override fun getName(): String {
        return "registerLinkdPush"
    }

    override fun handle(params: JSONObject, callback: JsBridgeResponder) {
        YYLog.info(TAG, "handleMethodCall $params")
        try {
            // getString throws when "service" is absent, which ends in the -3 reply.
            val serviceName = params.getString("service")
            if (TextUtils.isEmpty(serviceName)) {
                WebUtils.replyError(callback, -1, "service empty")
                YYLog.info(TAG, "service isEmpty")
                return
            }
            if (registeredPushIds.contains(serviceName)) {
                YYLog.info(TAG, "重复注册=$params")
                WebUtils.replyError(callback, -2, "service has register")
                return
            } else {
                // The name is recorded before the service lookup, so a later failure still blocks
                // registering it again.
                registeredPushIds.add(serviceName)
            }
            // When lbsLinkd is null, no listener is attached, but the call still replies with
            // empty JSON.
            val service = TitanSdkHost.Holder.instance.lbsLinkd as VoiceService?
            service?.setSessionConfig(serviceName, pushListener)
            WebUtils.replyEmptyJson(callback)
        } catch (e: Exception) {
            YYLog.info(TAG, "handle registerLinkdPush jsonObject=$params")
            WebUtils.replyError(callback, -3, "invoke error")
            return
        }
    }

    companion object {
        private const val TAG = "JSNativeLinkdPushRegist"
    }
}
