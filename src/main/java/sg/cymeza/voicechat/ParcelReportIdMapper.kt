package sg.cymeza.voicechat

import sg.dalvadex.live.gift.parcel.VParcelInfoBean

/**
 * Maps each parcel info bean to its report item id.
 */
class ParcelReportIdMapper : Function1<VParcelInfoBean, String> {
    override fun invoke(bean: VParcelInfoBean): String {
        return bean.reportItemId
    }
}
