/*
 * Sends an owned item described by UserVitemInfo to one user in the current room. sendParcel stops
 * quietly, without touching the callback, for a missing item, a visitor login or a room id of 0.
 * Otherwise it builds a send id, reads the gift panel's selected index and resolves the
 * recipient's display name. It then hands everything to PaymentLet.sendVItem, together with a
 * GiftVitemSendCallback built from the same values.
 */
package sg.dalvadex.live.gift.parcel

import android.text.TextUtils
import androidx.lifecycle.ViewModelProvider
import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.ComponentHost
import sg.cymeza.voicechat.GiftPanelView2
import sg.cymeza.voicechat.GiftStatReporter2
import sg.cymeza.voicechat.GiftVitemSendCallback
import sg.cymeza.voicechat.LoginStateManager
import sg.cymeza.voicechat.MicSelectInfo
import sg.cymeza.voicechat.MicSelectionController
import sg.cymeza.voicechat.PageCallback
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.SeatConfig
import sg.dalvadex.live.aidl.UserInfoStruct
import sg.dalvadex.live.micconnect.multi.view.MultiFrameLayout
import sg.dalvadex.live.outLet.PaymentLet
import sg.dalvadex.live.protocol.payment.UserVitemInfo
import sg.dalvadex.live.room.RoomHelper

class LiveParcelSendComponent(help: ComponentHelp<*>) : ParcelSendComponent(help) {

    /**
     * Looked up by R.id.live_multi_view the first time a non-owner recipient is named, then reused
     * on later sends.
     */
    private var multiFrameLayout: MultiFrameLayout? = null
    override fun sendParcel(info: UserVitemInfo?, uid: Int, quantity: Int, subType: Int, sender: String?, mChannel: String?, mCallback: PageCallback?, reporter: GiftStatReporter2?) {
        info ?: return
        if (LoginStateManager.isVisitor()) {
            return
        }

        // When no reporter is passed, a new one is made here, and its transactionId goes to
        // sendVItem.
        val statReporter = reporter ?: GiftStatReporter2(VParcelInfoBean(info), quantity, uid)
        val roomId = RoomHelper.getSessionState().roomId()
        if (roomId == 0L) {
            return
        }

        // TextUtils.isEmpty treats null and empty alike. Sender "abc" with uid 42 gives "abc42";
        // otherwise the current milliseconds are used, so 1000 and 42 give "100042".
        val sendId = if (TextUtils.isEmpty(sender)) {
            System.currentTimeMillis().toString() + uid
        } else {
            sender + uid
        }


        // Falls back to 0 when no GiftPanelView2 component is registered on the host.
        val giftTypePosition = (view as ComponentHost).component.get(GiftPanelView2::class.java)?.getSelectedIndex() ?: 0

        RoomHelper.getSessionState().ownerUid()
        // The room owner gets the local selfName. Anyone else is named from their multi-view item,
        // then from the mic list during multi-live, and the name is null if neither has them.
        val name = if (uid != RoomHelper.getSessionState().ownerUid()) {
            if (multiFrameLayout == null) {
                multiFrameLayout = view.findViewById(R.id.live_multi_view) as MultiFrameLayout?
            }
            val userInfo: UserInfoStruct? = multiFrameLayout?.findItemById(uid)?.selfUserInfo
            if (userInfo != null) {
                userInfo.name
            } else {
                (if (RoomHelper.getSessionState().isMultiLive) {
                    ViewModelProvider((view as ComponentHost).activity).get(MicSelectionController::class.java).getMics()
                } else {
                    ArrayList<MicSelectInfo>()
                }).firstOrNull { it.uid == uid }?.nickname
            }
        } else {
            SeatConfig.getInstance().selfName
        }

        PaymentLet.sendVItem(
                roomId,
                uid,
                name,
                info.itemId,
                info.itemInfo?.itemType?.toInt() ?: 0,
                quantity,
                subType,
                sendId,
                statReporter.transactionId,
                GiftVitemSendCallback(mCallback, roomId, this, info, subType, quantity, uid, name, sendId, mChannel, giftTypePosition, statReporter)
        )
    }

}
