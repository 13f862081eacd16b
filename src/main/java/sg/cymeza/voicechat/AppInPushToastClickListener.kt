/*
 * Opens a push's deeplink when its toast is dismissed, but only if openOnClick is set; otherwise
 * dismissal does nothing beyond a debug log.
 */
package sg.cymeza.voicechat

import android.content.Intent

class AppInPushToastClickListener(
    val pushInfo: PushStruct,
    val openOnClick: Boolean,
) : PopWindowView.OnDismissListener {
    override fun onDismiss() {
        LogFacade.debug("AppInPushAction", "showPushToast onClick")
        if (openOnClick) {
            val context = AppContext2.getContext()
            val deeplink = pushInfo.extra
            val msgType = pushInfo.msgType
            val pushType = pushInfo.pushType
            val reserved = pushInfo.reservedPayload()
            YYLog.info("PushDeepLinkHelper", "show() deeplink=$deeplink, reserved=$reserved")
            val intent = Intent()
            // The forwarded bundle carries the push's message type, push type and reserved
            // payload, so the routed screen can see where the open came from.
            intent.putExtras(DeepLinkUtil.buildPushForwardBundle(true, 1, msgType, pushType, reserved))
            DeepLinkRouter.route(intent, deeplink, null)
        }
    }
}
