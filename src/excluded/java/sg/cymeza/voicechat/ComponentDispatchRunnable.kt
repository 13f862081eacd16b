package sg.cymeza.voicechat

import android.text.TextUtils
import sg.dalvadex.live.component.GiftManager
import sg.dalvadex.live.protocol.payment.SendVItemNotification
import sg.dalvadex.live.room.RoomHelper
import java.util.concurrent.ExecutionException

/**
 * index selects the branch and fixes the runtime types of component and extra: 0 delivers an
 * ImmediateValueSource's value, any other index shows a GiftManager's received item (4). A mismatch
 * throws ClassCastException. (The other indexes of this dispatcher ran inside library copies.)
 */
class ComponentDispatchRunnable(
    private val index: Int,
    private val component: Any?,
    private val extra: Any?
) : Runnable {
    override fun run() {
        when (index) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val component = component as ImmediateValueSource<Any?>
                @Suppress("UNCHECKED_CAST")
                val listener = extra as ResultSource.Listener<Any?>
                try {
                    // Only ExecutionException and InterruptedException go to onError. Any other
                    // throwable propagates out of run().
                    listener.onSuccess(component.future.get())
                } catch (t: ExecutionException) {
                    listener.onError(t)
                } catch (t: InterruptedException) {
                    listener.onError(t)
                }
            }
            else -> {
                val component = component as GiftManager
                val extra = extra as SendVItemNotification

                if (!(component.view as ComponentHost).isHidden) {
                    LogFacade.debug("TreasureEgg", "receiveVitem: $extra")
                    // Items sent by this user with a nonzero seqId are skipped unless
                    // others["forceShow"] is "1". The comparison is null-safe.
                    if (extra.seqId == 0 || extra.fromUid != RoomHelper.getSessionState().selfUid() || "1" == extra.others.get("forceShow")) {
                        val type = extra.showType
                        if (type.toInt() == 1 || type.toInt() == 7) {
                            // The item shows as a combo in the chat room, like a gift notify.
                            val giftInfo = ComboEntity()
                            giftInfo.id = extra.vitemId
                            giftInfo.fromUid = extra.fromUid
                            giftInfo.avatar = extra.fromHeadIcon
                            giftInfo.nickName = extra.fromNickName
                            giftInfo.toUid = extra.toUid
                            giftInfo.extraText = extra.toNickName
                            giftInfo.imgUrl = extra.vitemImgUrl
                            giftInfo.giftName = extra.vitemName
                            giftInfo.batch = extra.vitemCount
                            giftInfo.continueCount = extra.comboTime
                            giftInfo.comboFlag = extra.others.get("cb")
                            val currentComboGiftNum = extra.vitemCount
                            val totalComboGiftNum = extra.others.get("totalComboGiftNum")
                            // An empty or missing totalComboGiftNum falls back to this item's
                            // vitemCount.
                            giftInfo.allCount = if (TextUtils.isEmpty(totalComboGiftNum)) currentComboGiftNum else IntParser.sumCombo(currentComboGiftNum, totalComboGiftNum)
                            val listener = (component.component as ComponentManager).get(ChatRoomListener::class.java)
                            listener?.onRoomInfo(giftInfo)
                        }
                    }
                }
            }
        }
    }
}
