package sg.cymeza.voicechat

import android.text.TextUtils
import sg.dalvadex.live.component.GiftManager
import sg.dalvadex.live.micconnect.multi.view.MultiFrameLayout
import sg.dalvadex.live.protocol.payment.SendVItemNotification
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.room.freemode.view.FreeModeComponent
import java.util.concurrent.ExecutionException

/**
 * index selects the branch and fixes the runtime types of component and extra: 0 delivers an
 * ImmediateValueSource's value, 4 shows a GiftManager's received item, any other index updates a
 * FreeModeComponent's speaking seats. A mismatch throws ClassCastException. (Indexes 1 to 3 ran
 * inside library copies: Facebook login heartbeat, Firebase LazySet, VAP hard decoder.)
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
            4 -> {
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
            else -> {
                val component = component as FreeModeComponent
                val extra = extra as BooleanArray
                val speakerState = extra
                val multiFrameLayout = component.multiFrameLayout
                if (multiFrameLayout != null) {
                    val totalMicCount = MultiFrameLayout.getMaxSeatCount()
                    if (speakerState.size > totalMicCount) {
                        // Seats are 1-based, so speakerState[0] is never read.
                        for (seat in 1..totalMicCount) {
                            val micSpeakingView = multiFrameLayout.getItemView(MultiFrameLayout.getSeatViewId(seat))
                            if (micSpeakingView != null) {
                                if (speakerState[seat]) {
                                    micSpeakingView.toggleSpeaker()
                                } else {
                                    micSpeakingView.stopRecording()
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
