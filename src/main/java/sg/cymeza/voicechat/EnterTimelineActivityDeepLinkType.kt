/*
 * A deep link target keyed by chat id, with value-based equals, hashCode and toString over the
 * chat id, infoStruct and agent.
 */
package sg.cymeza.voicechat

import android.os.Parcelable

class EnterTimelineActivityDeepLinkType(val mChatId: Long) : DeepLinkType() {

    /**
     * Both fields are fixed at null and an empty string in every instance, so two instances
     * compare equal exactly when their chat ids match.
     */
    val infoStruct: Parcelable? = null
    val agent: String = ""

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EnterTimelineActivityDeepLinkType) return false

        if (mChatId != other.mChatId) return false
        if (infoStruct != other.infoStruct) return false
        if (agent != other.agent) return false

        return true
    }

    override fun hashCode(): Int {
        var result = mChatId.hashCode()
        // A null infoStruct adds 0 to the 31-multiplier hash.
        result = 31 * result + (infoStruct?.hashCode() ?: 0)
        result = 31 * result + agent.hashCode()
        return result
    }

    override fun toString(): String {
        return "EnterTimelineActivityDeepLinkType(mChatId=$mChatId, infoStruct=$infoStruct, agent=$agent)"
    }
}
