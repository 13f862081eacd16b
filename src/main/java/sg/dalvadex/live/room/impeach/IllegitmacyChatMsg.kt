package sg.dalvadex.live.room.impeach

import android.util.Base64
import sg.cymeza.voicechat.GsonUtils

/** Chat lines around a reported message, and the reported line's index among them. */
class IllegitmacyChatMsg {
    var mChatIndex: Int = 0
    var mMsgList: List<String> = emptyList()

    /** The report's chat context as it goes out: this object's JSON, Base64-encoded without line breaks. */
    fun getExtralMsgJsonStr(): String? = Base64.encodeToString(GsonUtils.beanToJson(this).toByteArray(), Base64.NO_WRAP)

    override fun toString(): String = "IllegitmacyChatMsg(mChatIndex=$mChatIndex, mMsgList=$mMsgList)"
}
