package sg.cymeza.voicechat

import android.view.View
import sg.dalvadex.live.gift.newpanel.morepanel.PanelParcelFragment
import sg.dalvadex.live.gift.parcel.VParcelInfoBean

/** Applies freshly built parcel pages to the panel, then scrolls to and shows the parcel to select. */
class ParcelPanelUpdateTask(
    private val fragment: PanelParcelFragment,
    private val pages: ArrayList<ArrayList<VParcelInfoBean>>,
    private val pageIndex: Int,
    private val selectBean: VParcelInfoBean?,
) : Runnable {
    override fun run() {
        AppUtils3.setVisibility(View.GONE, fragment.progressBar)
        val adapter = fragment.pagerAdapter ?: return
        adapter.pages = pages
        adapter.notifyDataSetChanged()
        if (pages.isEmpty()) {
            fragment.showEmptyState(true)
            return
        }
        AppUtils3.setVisibility(View.GONE, fragment.emptyView)
        if (pageIndex >= 0) {
            fragment.pager?.setCurrentItem(pageIndex, false)
        }
        if (selectBean != null) {
            fragment.giftPanel?.showParcelDetail(selectBean)
        }
    }
}
