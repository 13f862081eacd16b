package sg.cymeza.voicechat

import sg.ixvalin.sdk.message.datatype.ImMessage

/** Keeps messages that someone other than the current user sent. */
class NotSelfMessageFilter : (ImMessage) -> Boolean {
    override fun invoke(message: ImMessage): Boolean =
        message.uid != UserInfoHelper.SafeUserInfo.getUidOrZero()
}
