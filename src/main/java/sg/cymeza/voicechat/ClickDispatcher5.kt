/*
 * One listener class serves several screens: the action code given at construction picks the
 * handler and the type that target is cast to. A target that does not match its action throws
 * ClassCastException when clicked.
 */
package sg.cymeza.voicechat

import android.view.View
import sg.dalvadex.live.component.memberpanel.dialog.MultiAudienceAndFanRankDialog
import sg.dalvadex.live.component.roomdetail.RoomDetailReporter
import sg.dalvadex.live.manager.payment.WalletActivity
import sg.dalvadex.live.micconnect.multiV2.dialog.MultiV2AnchorPanelDialog
import sg.dalvadex.live.pay.common.PayClientSource
import sg.dalvadex.live.personal.primary.PersonReport
import sg.dalvadex.live.personal.primary.components.PersonalFunctionComponent
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.room.memlist.MembersEntryComponent
import sg.dalvadex.live.widget.picker.dialog.DateDialog

/**
 * 监听回调
 */
class ClickDispatcher5(
    val target: Any,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Any action other than 0 to 3 falls through to the date dialog, so the target must then
        // be a DateDialog.
        when (action) {
            //多人连麦主播面板弹窗点击事件
            0 -> MultiV2AnchorPanelDialog.onCloseClick(target as MultiV2AnchorPanelDialog, v)
            //用户钱包事件
            1 -> {
                val personalFunctionComponent = target as PersonalFunctionComponent
                PersonReport.report(
                    1,
                    personalFunctionComponent.support.launch.userInfoStruct.uid,
                    1,
                    personalFunctionComponent.support.launch.enterFrom
                )
                // The view is asserted non-null, so a null view throws here, after the wallet
                // report has already been sent.
                WalletActivity.Launcher.start(v!!.context, PayClientSource.PERSONAL_WALLET_ACTIVITY)
            }
            //房间成员按钮点击事件
            2 -> {
                val membersEntryComponent = target as MembersEntryComponent
                // Room mode 60 reports through ImChatModule with the session owner's uid; every
                // other mode sends the generic room-detail report instead.
                if (SeatConfig.instance().roomMode == 60) {
                    ImChatModule.reportEvent(11, RoomHelper.getSessionState().ownerUid())
                } else {
                    RoomDetailReporter.reportRoomInfo("1", "2")
                }
                // The component's view must be a ComponentHost to supply the fragment manager that
                // shows the rank dialog.
                MultiAudienceAndFanRankDialog.showInstance(0, (membersEntryComponent.view as ComponentHost).supportFragmentManager)
            }
            // The me page's ranking row: the ranking screen, as catchii://home_ranklist opens it.
            3 -> {
                // The cast only checks the target's type; the result is not used to build the deep
                // link.
                target as PersonalFunctionComponent
                DeepLinkRouter.route(null, "catchii://" + DeepLinkWalletKey.HOME_RANK, v!!.context)
            }
            //日期选择弹窗点击事件
            else -> DateDialog.dismissOnClick(target as DateDialog, v)
        }
    }
}
