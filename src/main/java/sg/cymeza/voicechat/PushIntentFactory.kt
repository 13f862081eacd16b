/*
 * Turns a push message into the Intent that opens its deep link. It copies push metadata into
 * extras, including the type, message type, sequence, target uid, poster details and resend flag.
 * It also attaches the notification id and tag that identify the notification.
 */
package sg.cymeza.voicechat

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

object PushIntentFactory {

    /**
     * 构建推送要跳转的Intent
     */
    fun buildForwardIntent(pushStruct: PushStruct): Intent {
        val payload = pushStruct.payload
        val toUid = payload.toUid
        YYLog.info("IActionConfig", "getForwardIntent=$pushStruct")

        // The deep link string in extra drives the intent's target, with ACTION_VIEW as the
        // action.
        val intent = DeepLinkLauncher.createIntent(AppContext.getContext(), pushStruct.extra, Intent.ACTION_VIEW)
        intent.putExtra("extra_push_type", pushStruct.pushType)
        intent.putExtra("extra_push_msg_type", pushStruct.msgType)
        intent.putExtra("extra_push_txt_type", payload.txtType)
        intent.putExtra("extra_push_msg_seq", payload.seqId)
        intent.putExtra("extra_push_to_uid", toUid)
        intent.putExtra("extra_push_cmd", pushStruct.code)
        intent.putExtra("extra_push_app_in", false)
        // A new empty bundle is attached for stats so readers of this extra never get null.
        intent.putExtra("extra_push_stats_bundle", Bundle())

        intent.putExtra("extra_from_push", true)
        intent.putExtra("extra_deeplink_from", "2")
        intent.putExtra("extra_from_show_type", payload.showType)
        intent.putExtra("extra_poster_uid", payload.posterUid)
        intent.putExtra("extra_poster_nickname", payload.posterNickName)
        intent.putExtra("extra_is_resend", pushStruct.resend)


        // Notification id and tag come from the deep link, the msg type or the payload's unique id.
        var notifyId = 0
        var notifyTag: String? = null
        // Example: empty extra gives id 1001 and a null tag, and both later overrides are skipped.
        // With extra "x", msgType 7 and no uniqueId, the id is 7 and the tag is the hash of "x" as
        // text. A non-empty uniqueId then replaces both, giving its hash and the uniqueId itself.
        // msgType 1005 blocks that replacement.
        if (TextUtils.isEmpty(pushStruct.extra)) {
            notifyId = 1001
        } else {
            notifyTag = "" + pushStruct.extra.hashCode()
        }
        if (pushStruct.msgType >= 0 && !(notifyId == 1001 || notifyId == 1005)) {
            notifyId = pushStruct.msgType
        }
        if (!TextUtils.isEmpty(pushStruct.payload.uniqueId) && !(notifyId == 1001 || notifyId == 1005)) {
            notifyId = pushStruct.payload.uniqueId.hashCode()
            notifyTag = pushStruct.payload.uniqueId
        }
        intent.putExtra("key_notify_id", notifyId)
        intent.putExtra("key_notify_tag", notifyTag)
        return intent
    }

}
