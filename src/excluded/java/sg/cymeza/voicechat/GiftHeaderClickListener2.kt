package sg.cymeza.voicechat

import android.view.View

class GiftHeaderClickListener2(
    private val giftPanelItemView: GiftPanelMultiMicItemView,
    private val micSelectInfo: MicSelectInfo
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The action is chosen from the item's selection state before the controller changes it.
        DataDispatchFinder.dispatch(
            if (giftPanelItemView.isSelected) DataDispatchFinder.selectedAction else DataDispatchFinder.unselectedAction
        )
        GiftReportConfig.source = "multi_gift_header"
        // v must not be null. Without a MicSelectionController ancestor no uid is selected, but
        // the report is still sent.
        val controller: MicSelectionController? = ViewUtils2.findAncestor(v!!, MicSelectionController::class.java)
        if (controller != null) {
            controller.selectUid(micSelectInfo.uid, false)
        }
        SignalTypeTable.DEFAULT_CONFIG.report(
            SignalTypeTable.micSelectType,
            GiftAcceptStatData(micSelectInfo.uid)
        )
    }
}
