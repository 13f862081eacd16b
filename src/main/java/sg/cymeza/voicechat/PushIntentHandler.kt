/*
 * Turns a push notification's "msg" extra into deep-link forwarding extras on the same intent.
 * Both methods treat a missing extra as empty. handleIntent parses the message once through
 * PushPayload and again as JSON to read the push type. It then merges the built bundle into the
 * intent and sets the intent's data URI.
 */
package sg.cymeza.voicechat

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import org.json.JSONException
import org.json.JSONObject

class PushIntentHandler : IntentHandler {

    /**
     * Only a non-empty "msg" extra counts; a missing extra is declined.
     */
    override fun canHandle(intent: Intent): Boolean {
        val msg = intent.getStringExtra("msg") ?: ""
        return msg.isNotEmpty()
    }

    override fun handleIntent(activity: CompatBaseActivity<*>, intent: Intent): Boolean {
        val msg = intent.getStringExtra("msg") ?: ""
        if (msg.isNotEmpty()) {
            val payload = PushPayload.parse(msg)
            //来自push
            var pushType = -1
            if (!TextUtils.isEmpty(msg)) {
                try {
                    val jsonObject = JSONObject(msg)
                    pushType = jsonObject.optInt("key_push_type")
                } catch (e: JSONException) {
                }
            }
            val bundle: Bundle = DeepLinkUtil.buildPushForwardBundle(
                true,
                1,
                payload.pushId,
                pushType,
                PushReservedPayload(payload.reserved)
            )
            intent.putExtras(bundle)
            // A null `extra` clears any data the intent already had.
            intent.data = payload.extra?.let { Uri.parse(it) }
        }
        // Returns true even when "msg" is empty and nothing was changed.
        return true
    }
}
