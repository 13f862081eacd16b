package sg.cymeza.voicechat

import android.view.View
import androidx.lifecycle.ViewModelProvider

class GiftHeaderClickListener2(
    private val giftPanelItemView: GiftPanelMultiMicItemView,
    private val micSelectInfo: MicSelectInfo
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The action is chosen from the item's selection state before the controller changes it.
        FrequencyConfig.selectAction = if (giftPanelItemView.isSelected) "multi_cancel" else "multi_click"
        GiftReportConfig.source = "multi_gift_header"
        // The selection lives in the activity's shared MicSelectionController. Without an activity
        // no uid is selected, but the report is still sent.
        val activity = ViewUtils2.findActivity(v)
        if (activity != null) {
            ViewModelProvider(activity).get(MicSelectionController::class.java)
                .selectUid(micSelectInfo.uid, false)
        }
        SignalTypeTable.DEFAULT_CONFIG.reportWithStates(
            SignalTypeTable.TYPE_16,
            GiftAcceptStatData(micSelectInfo.uid)
        )
    }
}
