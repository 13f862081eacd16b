/*
 * Converts an incoming gift message into one of two display entities. Gifts whose info has show
 * type 9 or 2 become a BlastEntity. Unknown gifts and every other show type fall back to a
 * ComboEntity. In both cases, when the current user sent the gift, the current user's display name
 * is used in place of fromHeader.
 */
package sg.cymeza.voicechat

import android.text.TextUtils
import org.json.JSONArray
import org.json.JSONObject
import sg.dalvadex.live.imchat.datatypes.BGNewGiftMessage

object GiftMessageUtils {
    @JvmStatic
    fun toGiftItem(message: BGNewGiftMessage, fromHeader: String?): BaseEntity {
        val giftId = message.mGiftId
        val giftInfo = GiftUtils.getGiftInfo(giftId)
        var result: BlastEntity? = null

        if (giftInfo != null) {
            val showType = giftInfo.showType
            if (showType == 9.toShort() || showType == 2.toShort()) {
                result = BlastEntity()
                result.messageType = 0
                result.effectType = giftId
                result.fromNickName = message.mSendUserNickname
                result.fromUid = message.mSendUid
                result.fromHeader = if (UserInfoHelper.SafeUserInfo.getUidOrZero() == message.mSendUid) {
                    UserInfoHelper.SafeUserInfo.getUserDisplayNameSafe()
                } else {
                    fromHeader
                }
                result.toUid = message.mReceiveUid
                result.imgUrl = message.imageUrlCompat
                result.isSuperShow = false
                result.giftCount = message.mGiftCount
                // Both counts take the message's single gift count.
                result.batchCount = message.mGiftCount
                result.comboFlag = message.mComboFlag
                result.giftName = message.giftNameCompat
            }
        }

        // This branch runs when giftInfo is null or when the show type matched neither value.
        return result ?: ComboEntity().apply {
            type = 0
            id = message.mGiftId
            fromUid = message.mSendUid
            // As in the blast branch, when the current user is the sender this field gets their
            // display name instead of fromHeader.
            avatar = if (UserInfoHelper.SafeUserInfo.getUidOrZero() == message.mSendUid) {
                UserInfoHelper.SafeUserInfo.getUserDisplayNameSafe()
            } else {
                fromHeader
            }
            nickName = message.mSendUserNickname
            toUid = message.mReceiveUid
            imgUrl = message.imageUrlCompat
            giftName = message.giftNameCompat
            batch = message.mGiftCount
            continueCount = 1
            style = 0
            allCount = message.mTotalComboGiftNum
            // A null or empty combo flag is replaced by this entity's hashCode in decimal, so the
            // field is never left empty.
            comboFlag = if (TextUtils.isEmpty(message.mComboFlag)) {
                this.hashCode().toString()
            } else {
                message.mComboFlag
            }
        }
    }
}
