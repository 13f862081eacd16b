package sg.cymeza.voicechat

import sg.dalvadex.live.gift.parcel.VParcelInfoBean

/** Locates a parcel by item id in the pages of the parcel panel. */
object ItemFinder {
    /** Returns (page index, index in page, parcel) of the first parcel with itemId, or null. */
    @JvmStatic
    fun findItem(itemId: Int, pages: List<List<VParcelInfoBean>>): Triple<Int, Int, VParcelInfoBean>? {
        pages.forEachIndexed { pageIndex, page ->
            page.forEachIndexed { index, bean ->
                if (bean.itemId == itemId) {
                    return Triple(pageIndex, index, bean)
                }
            }
        }
        return null
    }
}
