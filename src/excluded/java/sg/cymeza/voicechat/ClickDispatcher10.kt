/*
 * Click listener that branches on type: any nonzero type dismisses a room tag dialog. Type 0
 * changes mic selection in a gift panel and reports the click.
 */
package sg.cymeza.voicechat

import android.view.View
import sg.dalvadex.live.gift.newpanel.toptips.GiftPanelMultiMicView
import sg.dalvadex.live.room.detail.SelectRoomTagDialog

class ClickDispatcher10(private val target: Any, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // target is cast according to type, so a mismatched pair throws ClassCastException.
        if (type != 0) {
            (target as SelectRoomTagDialog).dismiss()
            return
        }
        val multiMicView = target as GiftPanelMultiMicView
        ProductCatalog.report(
            if (multiMicView.binding.selectIcon.isSelected) ProductCatalog.PRODUCT_9001 else ProductCatalog.PRODUCT_9
        )
        val vm = multiMicView.viewModel
        // With other mics present, selectUid is called with the resolved owner uid. Otherwise
        // every mic uid except the current user's (or 0) becomes the selection and is reported.
        if (vm.hasOtherMics()) {
            val uid = vm.resolveOwnerUid()
            FrequencyConfig.selectAction = "multi_cancel_all"
            vm.selectUid(uid, true)
        } else {
            val selectList = vm.mics
                .filterNot { it.uid == UserInfoHelper.SafeUserInfo.getUidOrZero() }
                .map { it.uid }
            FrequencyConfig.selectAction = "multi_click_all"
            YYLog.info("gift_tag_panel_mic", "select $selectList")
            vm.selectedUids.updateValue(ListUtils.toList(selectList))
            SignalTypeTable.DEFAULT_CONFIG.reportData(
                SignalTypeTable.TYPE_16,
                GiftAcceptStatData(ListUtils.toList(selectList))
            )
        }
        // Reached on both type 0 branches, never in the dialog case.
        SignalTypeTable.DEFAULT_CONFIG.report(SignalTypeTable.TYPE_10)
    }
}
