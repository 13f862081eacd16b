/*
 * Runs one third-party account login step. It reports a start event, gets a session key for the
 * account, maps the userId prefix to a numeric type, and passes everything to
 * loginApi.updateUserExtra with a LoginByOtherAccountCallback. Reporting is skipped while
 * ColorReporter.reporter is null and its RemoteExceptions are ignored, so only a missing session
 * key stops the flow, after a failure report.
 */
package sg.cymeza.voicechat

import android.os.RemoteException
import org.json.JSONException
import org.json.JSONObject

class ThirdAccountLoginTask(val client: LiveServiceImpl, val account: AccountSession, val userId: String?, val tokenType: String, val source: String,
                                     val deletion: Boolean, val extraParams: Map<String, String>?) : Runnable {
    override fun run() {
        doLoginByOtherAccount(userId, tokenType, source, deletion, extraParams)
    }

        private fun doLoginByOtherAccount(userId: String?, tokenType: String, source: String, deletion: Boolean, extraParams: Map<String, String>?) {
            YYLog.info("xlog-login", "YYClient doLoginbyOtherAccount: userId = $userId")
            val param = JSONObject()
            try {
                // A null userId is stored as "". A JSONException from put is ignored, so the
                // reported parameters may lack a field.
                param.put("user_id", userId ?: "")
                param.put("deletion", deletion)
            } catch (e: JSONException) {
                // ignore
            }

            val paramStr = param.toString()
            try {
                val paraMap = LinkedHashMap<String, String>()
                ColorReporter.reporter?.reportLoginProtocol("start", "third_account", "local", 0, paramStr, 0, paraMap)
            } catch (e: RemoteException) {
                // ignore
            }

            val sessionKey = client.getSessionKey(account, "third_account")
            if (sessionKey == null) {
                YYLog.error("xlog-login", "YYClient doLoginbyOtherAccount sessionKey == null")
                try {
                    val paramMap = LinkedHashMap<String, String>()
                    ColorReporter.reporter?.reportLoginProtocol("failure", "third_account", "local", 1, "sessionKey is empty", 0, paramMap)
                } catch (e: RemoteException) {
                    // ignore
                }

                return
            }

            // Prefixes are tried top to bottom and the first match wins. For example, "fb_123"
            // gives 144, while a null, empty or unknown id gives -1. The "ap" and "hw" checks have
            // no underscore, so any id starting with those letters matches them.
            val thirdType = when {
                userId.isNullOrEmpty() -> -1
                userId.startsWith("fb_") -> 144
                userId.startsWith("tw_") -> 146
                userId.startsWith("line_") -> 158
                userId.startsWith("gg_") -> 145
                userId.startsWith("vk_") -> 147
                userId.startsWith("ig_") -> 148
                userId.startsWith("ap") -> 152
                userId.startsWith("hw") -> 157
                userId.startsWith("kakao_") -> 159
                userId.startsWith("ydx_") -> 167
                userId.startsWith("snap_") -> 172
                else -> -1
            }

            val likeResult = LoginByOtherAccountCallback(client, account, sessionKey)
            // The nullable userId itself, not the "" used in the start report, is passed on.
            client.loginApi.updateUserExtra(sessionKey, userId, tokenType, source, thirdType, deletion, extraParams, likeResult)
        }
}
