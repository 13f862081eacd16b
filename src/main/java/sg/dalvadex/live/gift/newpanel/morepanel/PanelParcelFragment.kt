/*
 * Shows the user's backpack items as pages in a pager inside a gift panel, and keeps one item
 * selected across those pages. onViewCreated builds the ParcelPagerAdapter and calls loadData,
 * which asks UserPackageCache to refresh and passes the result back through a CallbackDispatcher.
 * buildPages then filters the items and, when a target uid is set, splits bound items into
 * unlocked and locked entries. It cuts the list into pages of a fixed span, restores the selection
 * and hands the pages to ParcelPanelUpdateTask. vitemList, selectedOwnerUid and
 * pendingSelectItemId carry state between builds, and the adapter must exist before any pages can
 * be built.
 */
package sg.dalvadex.live.gift.newpanel.morepanel

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.yy.iheima.widget.viewpager.ScrollablePage

import java.util.ArrayList

import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.AlbumTabPresenter
import sg.cymeza.voicechat.AppUtils3
import sg.cymeza.voicechat.CallbackDispatcher
import sg.cymeza.voicechat.FirebaseReporter
import sg.cymeza.voicechat.GiftPanelView2
import sg.cymeza.voicechat.GiftTabStatReporter2
import sg.cymeza.voicechat.ItemFinder
import sg.cymeza.voicechat.ParcelPanelListener
import sg.cymeza.voicechat.NetworkUtils3
import sg.cymeza.voicechat.ResourceHelper
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.StateChangeListener
import sg.cymeza.voicechat.ThreadUtils2
import sg.cymeza.voicechat.UserPackageCache
import sg.cymeza.voicechat.YYLog
import sg.cymeza.voicechat.ActivityGiftHost
import sg.cymeza.voicechat.PanelPageListener
import sg.cymeza.voicechat.ParcelPanelUpdateTask
import sg.cymeza.voicechat.LogUtils
import sg.cymeza.voicechat.LogHelper3
import sg.cymeza.voicechat.core.base.BaseFragment
import sg.dalvadex.live.gift.parcel.VParcelInfoBean
import sg.dalvadex.live.pkd.ShapeTextView
import sg.dalvadex.live.protocol.payment.PCS_QryUserBackpackRes
import sg.dalvadex.live.protocol.payment.UserVitemInfo
import sg.dalvadex.live.room.RoomHelper

import sg.cymeza.voicechat.RxErrorLogger

/**
 * Implements StateChangeListener so that opening the panel refreshes the current page and reloads
 * the data, the same as becoming visible.
 */
class PanelParcelFragment : BaseFragment<AlbumTabPresenter>(), StateChangeListener {

    var pager: ScrollablePage? = null

    var pagerAdapter: ParcelPagerAdapter? = null

    /**
     * Filtered list saved by buildPages before any bound-item split, so showBoundItemsIfNeeded can
     * rebuild the pages from the unsplit items.
     */
    var vitemList: ArrayList<UserVitemInfo>? = null

    /**
     * Set to the target uid only when a split found at least one bound item; while nonzero,
     * showBoundItemsIfNeeded may rebuild the pages.
     */
    var selectedOwnerUid = 0

    /**
     * Its value is copied into the adapter when the view is created, so it must be set before
     * onViewCreated for the pages and the selection detail to reach it.
     */
    var giftPanel: GiftPanelView2? = null

    var progressBar: ProgressBar? = null

    var emptyIcon: ImageView? = null
    var emptyText: TextView? = null
    var emptyView: ConstraintLayout? = null

    /**
     * Item id to select on the next build; when nonzero it takes priority over the adapter's
     * current selection, and it is reset once a matching bean is found.
     */
    var pendingSelectItemId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(null)
        YYLog.debug("PackageFragment", "PackageFragment. onCreate(). instance=${hashCode()}")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates without attaching, because the fragment manager adds the returned view to the
        // container itself.
        val view = LayoutInflater.from(context).inflate(R.layout.mv, container, false)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        YYLog.debug("PackageFragment", "PackageFragment. onDestroy(). instance=${hashCode()}")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progressBar = view.findViewById(R.id.progress_bar)
        emptyView = view.findViewById(R.id.emptyView)
        emptyIcon = view.findViewById(R.id.ivEmpty)
        emptyText = view.findViewById(R.id.tvEmpty)

        // The retry button and the empty view start hidden, and only showEmptyState makes the
        // empty view visible again.
        val retryBtn = view.findViewById<ShapeTextView>(R.id.retryBtn)
        AppUtils3.setVisibility(View.GONE, retryBtn)
        AppUtils3.setVisibility(View.GONE, emptyView)
        pager = view.findViewById(R.id.vp_gift_more_panel_content_list)
        // Without the pager view, pagerAdapter stays null, so later buildPages calls store
        // vitemList and stop before building any pages.
        if (pager != null) {
            val adapter = ParcelPagerAdapter(childFragmentManager, pager!!, giftPanel)
            pagerAdapter = adapter
            pager!!.setAdapter(adapter)
            pager!!.addOnPageChangeListener(PanelPageListener(this))
        }

        // The first load passes true so UserPackageCache can tell the initial request from later
        // refreshes.
        loadData(true)
    }

    /**
     * When offline, it shows the empty view in its false variant and skips both the progress bar
     * and the request; otherwise the result arrives through CallbackDispatcher(this).
     */
    fun loadData(isFirst: Boolean) {
        if (!NetworkUtils3.isNetworkConnected()) {
            showEmptyState(false)
            return
        }

        AppUtils3.setVisibility(View.VISIBLE, progressBar)
        UserPackageCache.refreshUserPackages(isFirst, CallbackDispatcher(this))
    }

    /**
     * Both branches make the empty view visible; the flag only picks the icon and text. The
     * non-null assertions mean this throws if it is called before onViewCreated has found those
     * views.
     */
    fun showEmptyState(isEmpty: Boolean) {
        if (isEmpty) {
            AppUtils3.setVisibility(View.VISIBLE, emptyView)
            emptyIcon!!.setImageResource(R.drawable.a1g)
            emptyText!!.setText(ResourceHelper.getString(R.string.q3))
        } else {
            AppUtils3.setVisibility(View.VISIBLE, emptyView)
            emptyIcon!!.setImageResource(R.drawable.a1f)
            emptyText!!.setText(ResourceHelper.getString(R.string.q2))
        }
        giftPanel?.setBadgeVisible(false)
    }

    /**
     * When shown, it rebuilds bound items if needed and reloads, but only after the adapter
     * exists. Both host cases set the stat tab name when shown, and only an ActivityGiftHost host
     * also enables the gift panel. When hidden, the selection is cleared.
     */
    override fun setUserVisibleHint(isVisible: Boolean) {
        super.setUserVisibleHint(isVisible)
        LogHelper3.logValue("setUserVisibleHint.", isVisible, "PackageFragment")
        if (isVisible) {
            showBoundItemsIfNeeded()
            if (pagerAdapter != null) {
                loadData(false)
            }
        }

        val activity: FragmentActivity? = activity
        if ((activity is ActivityGiftHost) && activity != null) {
            if (isVisible) {
                giftPanel?.setEnabled(true)
                GiftTabStatReporter2.subGiftTabName = "201"
            }
        } else {
            if (isVisible) {
                GiftTabStatReporter2.subGiftTabName = "201"
            }
        }

        if (!isVisible) {
            pagerAdapter?.clearSelection()
        }
    }

    /**
     * Rebuilds only when all of these hold: saved items exist, a split was recorded, the adapter
     * has pages, the recorded uid differs from the session owner, and at least one saved item is
     * bound. For example, a split recorded for uid 5 while the owner is now 7 rebuilds from the
     * unsplit vitemList.
     */
    fun showBoundItemsIfNeeded() {
        if (FirebaseReporter.isEmptyCollection(vitemList)) {
            return
        }

        if (selectedOwnerUid != 0) {
            if (pagerAdapter != null && !FirebaseReporter.isEmptyCollection(pagerAdapter?.pages) && selectedOwnerUid != RoomHelper.getSessionState().ownerUid()) {
                val showBoundItems = vitemList?.let {
                    !it.isEmpty() && it.any { lst -> lst.isBoundItem() }
                }
                if (showBoundItems == true) {
                    buildPages(vitemList!!)
                }
            }
        }
    }

    override fun onStateChanged(opened: Boolean) {
        LogHelper3.logValue("onMorePanelStateChanged opened:", opened, "PackageFragment")
        if (opened) {
            // getPageFragment gives null when the current page has not been instantiated yet, so
            // the refresh is then skipped.
            val panelFragment = pager?.let { pagerAdapter?.getPageFragment(it.currentItem) }
            panelFragment?.adapter?.notifyDataSetChanged()

            showBoundItemsIfNeeded()

            if (pagerAdapter != null) {
                loadData(false)
            }
            GiftTabStatReporter2.subGiftTabName = "201"
        }
    }

    /**
     * Keeps a single selection across all pages and remembers each instantiated page fragment by
     * position, so select and clearSelection can refresh exactly the affected cells.
     */
    inner class ParcelPagerAdapter(fragmentManager: FragmentManager, pager: ScrollablePage, giftPanel: GiftPanelView2?) : FragmentStatePagerAdapter(
        fragmentManager
    ), ParcelPanelListener {
        var selectedBean: VParcelInfoBean? = null
        /**
         * Each inner list is one page of beans; getCount and getItem both read it, and an empty or
         * missing list means zero pages.
         */
        var pages: ArrayList<ArrayList<VParcelInfoBean>>? = null
        /**
         * Sparse list indexed by pager position, padded with nulls for positions that have not
         * been instantiated.
         */
        val fragments = ArrayList<Fragment?>()
        val pager: ScrollablePage
        val giftPanel: GiftPanelView2?

        init {
            this.pager = pager
            this.giftPanel = giftPanel
        }

        /**
         * Pads the list before storing the fragment. Instantiating position 3 on an empty list
         * adds four nulls and then fills index 3. select and clearSelection also call this to
         * reach a page's fragment.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val fragment = super.instantiateItem(container, position) as Fragment
            while (fragments.size <= position) {
                fragments.add(null)
            }
            fragments[position] = fragment
            return fragment
        }

        /**
         * Returning null means no page state is kept across a restore, so pages are recreated
         * through getItem.
         */
        override fun saveState(): Parcelable? {
            return null
        }

        /**
         * Each page gets its slice of beans through the arguments bundle, plus the gift panel as
         * selection listener and this adapter as panel listener.
         */
        override fun getItem(position: Int): Fragment {
            val data = if (FirebaseReporter.isEmptyCollection(pages)) null else pages!![position]
            val pagerFragment = PanelParcelPagerFragment()
            val args = Bundle()
            args.putParcelableArrayList("key_package_page_data", data)
            pagerFragment.setArguments(args)
            pagerFragment.parcelSelectListener = giftPanel
            pagerFragment.panelListener = this
            pagerFragment.adapter?.panelListener = this
            return pagerFragment
        }

        override fun getCount(): Int {
            return if (FirebaseReporter.isEmptyCollection(pages)) 0 else pages!!.size
        }

        /**
         * Makes the tapped parcel the only selected one, refreshes its cells and shows its detail.
         */
        override fun select(parcel: VParcelInfoBean) {
            // Tapping the bean that is already selected does nothing, so a second tap never
            // deselects it.
            if (selectedBean === parcel && parcel.selected) {
                return
            }
            clearSelection()
            parcel.selected = true
            selectedBean = parcel
            // Every cell whose bean shares the tapped item id is refreshed, including other
            // entries of the same item, although only the tapped bean is flagged.
            pages?.forEachIndexed { i, page ->
                page.forEachIndexed { j, bean ->
                    if (bean.itemId == parcel.itemId) {
                        (instantiateItem(pager, i) as PanelParcelPagerFragment).adapter?.notifyItemChanged(j)
                    }
                }
            }
            giftPanel?.showParcelDetail(parcel)
        }

        // deselects the current item and refreshes it in its page
        fun clearSelection() {
            // Does nothing unless a bean is currently flagged as selected, so in that case the
            // parcel detail is left as it is.
            if (selectedBean != null && selectedBean!!.selected && pages != null) {
                selectedBean!!.selected = false
                for (i in pages!!.indices) {
                    for (j in pages!![i].indices) {
                        val tempBean = pages!![i][j]
                        if (selectedBean != null && selectedBean!!.itemId == tempBean.itemId) {
                            val pagerFragment = instantiateItem(pager, i) as PanelParcelPagerFragment
                            val adapter = pagerFragment.adapter
                            adapter?.notifyItemChanged(j)
                        }
                    }
                }
                selectedBean = null
                giftPanel?.showParcelDetail(null)
            }
        }

        /**
         * This value is PagerAdapter.POSITION_NONE, so each notifyDataSetChanged discards and
         * recreates every page.
         */
        override fun getItemPosition(`object`: Any): Int {
            return -2
        }

        /**
         * Gives null for out-of-range positions, for positions never instantiated, and for entries
         * of another fragment type.
         */
        fun getPageFragment(pageListId: Int): PanelParcelPagerFragment? {
            return if (pageListId in 0..<fragments.size) fragments[pageListId] as? PanelParcelPagerFragment else null
        }
    }

    /**
     * Keeps gift items, or every item on a live panel. It stores the filtered list in vitemList
     * before checking the adapter, so the list is updated even when no pages can be built.
     */
    fun buildPages(elementIds: ArrayList<UserVitemInfo>?) {
        val isLivePanel = giftPanel?.getPanelType()?.isLivePanel == true
        val backpackRes: PCS_QryUserBackpackRes? = UserPackageCache.backpackResponse
        var optimizedItemList = ArrayList<UserVitemInfo>()
        if (!FirebaseReporter.isEmptyCollection(elementIds)) {
            elementIds?.forEach {
                if (it.itemInfo.isGift || isLivePanel) {
                    optimizedItemList.add(it)
                }
            }
        }
        vitemList = ArrayList()
        if (!FirebaseReporter.isEmptyCollection(optimizedItemList)) {
            vitemList!!.addAll(optimizedItemList)
        }

        if (pagerAdapter == null) {
            YYLog.warn("PackageFragment", "mAdapter == null")
            return
        }

        val currentPageCollection = ArrayList<ArrayList<VParcelInfoBean>>()
        var pageContentList = ArrayList<VParcelInfoBean>()
        // The number of beans per page comes from a resource integer.
        val itemSpanCount = ResourceUtils.getResources2().getInteger(R.integer.ab)

        // A missing panel gives 0, which skips the bound-item split entirely.
        val targetUid: Int = giftPanel?.getTabIndex() ?:0
        val isViewingOther = targetUid != 0
        if (!optimizedItemList.isEmpty() && isViewingOther) {
            YYLog.info(
                "FansTicketsUtils#",
                "splitBoundItem enter. ownVItemInfo:${optimizedItemList.size}"
            )
            val originalLst = optimizedItemList
            val splitLst = ArrayList<UserVitemInfo>()
            var containsFansItem = false

            for (i in originalLst.indices) {
                val originalInfo = originalLst[i]
                if (originalInfo.isBoundItem) {
                    containsFansItem = true
                    // If cloning fails or returns another type, the original object is used, so
                    // later count changes then modify the original item.
                    val cloneInfo = try {
                        (originalInfo.clone() as? UserVitemInfo) ?: originalInfo
                    } catch (e: CloneNotSupportedException) {
                        YYLog.errorWithThrowable("FansTicketsUtils#", "splitBoundItem clone original occur error", e)
                        originalInfo
                    }

                    if (originalInfo.boundCounterPairs.containsKey(targetUid)) {
                        // When the whole count is bound to this one uid, the item stays a single
                        // unlocked entry.
                        if (originalInfo.boundCounterPairs.size == 1
                            && originalInfo.boundCounter == originalInfo.count
                        ) {
                            splitLst.add(cloneInfo)
                            continue
                        }

                        // For example, count 10, boundCounter 6 and pairs {5:2, 9:4} with target 5
                        // give free 4, pair 2, unlocked 6 and locked 4. That yields an entry of 6
                        // and a locked entry of 4.
                        val freeCount = originalInfo.count - originalInfo.boundCounter
                        val pairCount =
                            originalInfo.boundCounterPairs[targetUid] ?: 0
                        val unlockedCount = freeCount + pairCount
                        val lockedCount = originalInfo.count - unlockedCount
                        YYLog.info("FansTicketsUtils#", "splitBoundItem total:${originalInfo.count}")
                        YYLog.info("FansTicketsUtils#", "splitBoundItem unlockedCount:$unlockedCount")
                        YYLog.info("FansTicketsUtils#", "splitBoundItem lockedCount:$lockedCount")
                        // Inconsistent counts keep the original item unsplit instead of producing
                        // negative entries.
                        if (originalInfo.count <= 0 || unlockedCount < 0 || lockedCount < 0) {
                            splitLst.add(originalInfo)
                            continue
                        }

                        // the clone is reused for the locked part unless the unlocked part took it
                        var reusableInfo: UserVitemInfo? = cloneInfo
                        if (unlockedCount > 0) {
                            cloneInfo.count = unlockedCount
                            splitLst.add(cloneInfo)
                            reusableInfo = null
                        }
                        if (lockedCount > 0) {
                            try {
                                // When the unlocked part is 0, the first clone becomes the locked
                                // entry, so no second clone is needed.
                                val lockedInfo = reusableInfo ?: (originalInfo.clone() as UserVitemInfo)
                                lockedInfo.count = lockedCount
                                lockedInfo.asBoundLockedItem()
                                splitLst.add(lockedInfo)
                                YYLog.info("FansTicketsUtils#", "splitBoundItem clone locked:$lockedInfo")
                            } catch (e: Exception) {
                                YYLog.errorWithThrowable("FansTicketsUtils#", "splitBoundItem clone others occur error", e)
                            }
                        }
                    } else {
                        // The target uid has no pair, so every bound unit is locked. Here
                        // unlockedCount holds boundCounter and serves as the locked count. For
                        // example, count 10 and boundCounter 6 give a free entry of 4 and a locked
                        // entry of 6.
                        val total = originalInfo.count
                        val unlockedCount = originalInfo.boundCounter
                        val freeCount = total - unlockedCount
                        // With nothing free, the whole item becomes one locked entry with its full
                        // count.
                        if (freeCount <= 0) {
                            // 没有 free 的，全部是 locked ticket
                            cloneInfo.asBoundLockedItem()
                            splitLst.add(cloneInfo)
                            continue
                        }
                        YYLog.info("FansTicketsUtils#", "splitBoundItem total:$total")
                        YYLog.info("FansTicketsUtils#", "splitBoundItem lockedCount:$unlockedCount")
                        YYLog.info("FansTicketsUtils#", "splitBoundItem freeCount:$freeCount")
                        if (unlockedCount < 0) {
                            splitLst.add(originalInfo)
                            continue
                        }

                        cloneInfo.count = freeCount
                        splitLst.add(cloneInfo)

                        try {
                            // If this clone fails or has another type, the free entry stays but
                            // the locked part is dropped.
                            val lockedInfo = originalInfo.clone() as? UserVitemInfo
                            lockedInfo?.apply {
                                count = unlockedCount
                                asBoundLockedItem()
                                splitLst.add(lockedInfo)
                            }
                        } catch (e: Exception) {
                            YYLog.errorWithThrowable(
                                "FansTicketsUtils#",
                                "splitBoundItem clone lockedOne occur error",
                                e
                            )
                        }
                    }
                } else {
                    splitLst.add(originalInfo)
                }
            }
            LogHelper3.logValue("splitBoundItem enter. existFansTicket:", containsFansItem, "FansTicketsUtils#")
            // The list is only replaced, and the uid only recorded, when at least one bound item
            // was seen.
            if (containsFansItem) {
                YYLog.info("FansTicketsUtils#", "splitBoundItem was actually worked done.")
                optimizedItemList.clear()
                optimizedItemList.addAll(splitLst)
                selectedOwnerUid = targetUid
            }
        }

        //恢复选中
        val focusItemId = pendingSelectItemId
        // focusItemId was captured before this loop because clearPendingSelect zeroes
        // pendingSelectItemId partway through it.
        var selectionRestored = false
        for (userVitemInfo in optimizedItemList.indices.map { optimizedItemList[it] }) {
            // Negative counts are skipped, while zero counts still get a cell.
            if (userVitemInfo.count >= 0) {
                // A full page is closed just before the next bean is added, so with a span of 8,
                // 19 items give pages of 8, 8 and 3 once the last page is added after the loop.
                if (pageContentList.size == itemSpanCount) {
                    currentPageCollection.add(pageContentList)
                    pageContentList = ArrayList()
                }

                val vParcelInfoBean = VParcelInfoBean()
                vParcelInfoBean.type = 1
                vParcelInfoBean.mVItemInfo = userVitemInfo
                vParcelInfoBean.count = userVitemInfo.count
                val currentElementId = userVitemInfo.itemId

                // 选中
                val adapter = pagerAdapter!!
                // A pending id wins over the current selection. After it is cleared, later beans
                // compare against the new selectedBean, but selectionRestored keeps the flag on
                // the first match only.
                val shouldBeSelected = if (pendingSelectItemId != 0) {
                    RxErrorLogger.logWithValue("shouldBeSelected match pending item: ", currentElementId, "PackageFragment")
                    currentElementId == pendingSelectItemId
                } else {
                    val selected = adapter.selectedBean
                    selected != null && selected.itemId == currentElementId
                }
                if (shouldBeSelected && !selectionRestored) {
                    selectionRestored = true
                    vParcelInfoBean.selected = true
                    val selectedAdapter = pagerAdapter!!
                    // Copies the position from the previous selected bean, or 0, before that bean
                    // is replaced on the next line.
                    vParcelInfoBean.position = selectedAdapter.selectedBean?.position ?: 0
                    selectedAdapter.selectedBean = vParcelInfoBean
                    clearPendingSelect(this)
                }
                pageContentList.add(vParcelInfoBean)
            }
        }

        if (!FirebaseReporter.isEmptyCollection(pageContentList)) {
            currentPageCollection.add(pageContentList)
        }

        // The lookup uses the captured focus id; its first value is used as the page to scroll to,
        // with -1 when nothing is found, and its third as the bean to select.
        val moveTabItem = if (focusItemId != 0 && !FirebaseReporter.isEmptyCollection(currentPageCollection)) ItemFinder.findItem(focusItemId, currentPageCollection) else null
        val moveTabY = if (moveTabItem != null) moveTabItem.first as Int else -1

        val selectBeanAferScroll = if (moveTabItem != null) moveTabItem.third as VParcelInfoBean? else null

        // The pages, the scroll target and the bean are handed to ParcelPanelUpdateTask through
        // ThreadUtils2.post instead of being applied to the adapter here.
        ThreadUtils2.post(ParcelPanelUpdateTask(this,
            currentPageCollection, moveTabY,
            selectBeanAferScroll))
    }

    companion object {
        @JvmStatic
        fun clearPendingSelect(fragment: PanelParcelFragment) {
            if (fragment.pendingSelectItemId != 0) {
                LogUtils.appendAndLog(StringBuilder("resetPendingSelect: "), fragment.pendingSelectItemId, "PackageFragment")
                fragment.pendingSelectItemId = 0
            }
        }
    }
}
