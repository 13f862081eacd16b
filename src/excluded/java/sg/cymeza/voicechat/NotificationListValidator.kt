/*
 * Casts its argument to the notification list response and returns that response's result code;
 * any other argument type throws ClassCastException.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.post.notice.proto.PCS_GetTiebaNotificationListRes

class NotificationListValidator : Function1<Any?, Any> {
    override operator fun invoke(arg: Any?): Any {
        val res = arg as PCS_GetTiebaNotificationListRes
        return res.resCode
    }
}
