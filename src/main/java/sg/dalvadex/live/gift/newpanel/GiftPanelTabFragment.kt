/*
 * Fragment showing one gift tab as a nested ViewPager2 of GiftPagerFragment pages. When its view
 * is created, it wraps the tab's gifts in ObservableGiftItem, splits them into pages, caches those
 * in the view model by tab ID, and hands them to GiftPagerAdapter. Gift selection flows from the
 * adapter to the view model's selectGift. Scroll, refresh and reset calls set adapter.scrolling
 * and defer a task until the target page is resumed. release completes and removes the child page
 * fragments, and a fragment created without a tab removes itself.
 */
package sg.dalvadex.live.gift.newpanel

import androidx.lifecycle.Observer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import sg.cymeza.voicechat.AlbumTabPresenter
import sg.cymeza.voicechat.AppContext2
import sg.cymeza.voicechat.CollectionUtils
import sg.cymeza.voicechat.CompletionListener2
import sg.cymeza.voicechat.DeferredTask6
import sg.cymeza.voicechat.EmptyMarker10
import sg.cymeza.voicechat.FirebaseReporter
import androidx.viewpager2.adapter.FragmentViewHolder
import sg.cymeza.voicechat.GiftPanelView2
import sg.cymeza.voicechat.GiftTabStatReporter
import sg.cymeza.voicechat.GiftTagPanelViewModel
import sg.cymeza.voicechat.IndexLogger
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.LogHelper3
import sg.cymeza.voicechat.ObservableGiftItem
import sg.cymeza.voicechat.PagerResumeUtils
import sg.cymeza.voicechat.PagerSnapHelperWrapper
import sg.cymeza.voicechat.ProductCatalog
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ScrollToGiftTask
import sg.cymeza.voicechat.StringBuilderLogger
import sg.cymeza.voicechat.TaskRunnable13
import sg.cymeza.voicechat.YYLog
import sg.cymeza.voicechat.core.base.BaseFragment
import sg.dalvadex.live.gift.GiftTab
import sg.dalvadex.live.gift.VGiftInfoBean
import sg.dalvadex.live.gift.newpanel.viewpager2.OpenFragmentStateAdapter

open class GiftPanelTabFragment : BaseFragment<AlbumTabPresenter>() {

    var viewPager: ViewPager2? = null
    var adapter: GiftPagerAdapter? = null
    var tab: GiftTab? = null
    var roomInfo: GiftPanelView2? = null
    val gifts = ArrayList<VGiftInfoBean>()

    /**
     * Used only in log lines; without a tab it falls back to "null#" followed by the fragment's
     * toString.
     */
    fun describeTab(): String? = if (tab != null)
        tab!!.tabName
    else
        "null#$this"

    /**
     * If the ID is not among this tab's gifts, the first gift of page 0 is selected instead. If it
     * is present, a scroll task is scheduled for every matching slot. For example, a match at page
     * 1, index 3 runs ScrollToGiftTask with pages[1] and 3 once page 1 is resumed. A gift listed
     * in gifts but absent from pages causes no action.
     */
    fun scrollToGift(vGiftTypeId: Int) {
        val adapter = this.adapter
        val viewPager = this.viewPager
        if (viewPager == null || adapter == null || tab == null || FirebaseReporter.isEmptyCollection(gifts)) {
            return
        }
        val s = gifts.firstOrNull { it.vGiftTypeId == vGiftTypeId }
        if (s != null) {
            val pages = adapter.pages
            if (pages != null && !FirebaseReporter.isEmptyCollection(pages)) {
                for (i in pages.indices) {
                    val list = pages[i]
                    if (FirebaseReporter.isEmptyCollection(list)) {
                        continue
                    }
                    for (j in list.indices) {
                        val item = list[j]
                        if (item.giftInfo.vGiftTypeId == vGiftTypeId) {
                            val scrollToGiftTask = ScrollToGiftTask(adapter, list, j)
                            adapter.scrolling = true
                            PagerResumeUtils.runWhenPageResumed(adapter.viewPager, i, scrollToGiftTask)
                        }
                    }
                }
            }
            return
        }
        adapter.selectFirstItem(0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = LayoutInflater.from(context).inflate(R.layout.n1, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        LogFacade.info("gift_tagGiftPanelViewFragment", "onDestroyView" + describeTab())
    }

    /**
     * Each child page that implements CompletionListener2 is completed, then removed at once
     * through the same child manager the adapter uses. A failing commit is logged and the loop
     * moves to the next page.
     */
    fun release() {
        val adapter = this.adapter ?: return
        for (i in 0..<adapter.itemCount) {
            val fragment = adapter.findFragment(adapter.getItemId(i))
            if (fragment is CompletionListener2) {
                fragment.onComplete()
                try {
                    val transaction = childFragmentManager.beginTransaction()
                    transaction.remove(fragment)
                    transaction.commitNowAllowingStateLoss()
                } catch (th: Exception) {
                    LogFacade.error("gift_tagGiftPanelView", th.message)
                }
            }
        }
    }

    /**
     * Targets the pager's current item, so the page on screen is redrawn once it is resumed.
     */
    fun refreshCurrentPage() {
        val a = adapter
        if (a != null && viewPager != null) {
            val pager = a.viewPager
            val current = pager.currentItem
            val task = TaskRunnable13(a, 4)
            a.scrolling = true
            PagerResumeUtils.runWhenPageResumed(pager, current, task)
        }
    }

    override fun onResume() {
        super.onResume()
        // The stats record the same tab ID and the "0" name that selectTab sets in the centre
        // view.
        val t = tab ?: return
        GiftTabStatReporter.subGiftTabId = t.tabId.toString()
        GiftTabStatReporter.subGiftTabName = "0"
        ProductCatalog.CATALOG.report(ProductCatalog.PRODUCT_2)
        ProductCatalog.CATALOG.report(ProductCatalog.PRODUCT_5)
    }

    /**
     * adapter is dereferenced with !!; onViewCreated sets it together with viewPager, so it is
     * non-null there.
     */
    fun resetToFirstPage() {
        if (viewPager == null) return
        val a = adapter!!
        val task = DeferredTask6(a, 3)
        a.scrolling = true
        PagerResumeUtils.runWhenPageResumed(a.viewPager, 0, task)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val pager = view.findViewById<ViewPager2>(R.id.vp_gift_panel_tag_fragment_content_list)
        viewPager = pager
        if (pager != null) {
            val adapter1 = GiftPagerAdapter(this, pager, tab?.tabId ?: 0, this.roomInfo)
            this.adapter = adapter1
            // The adapter is attached while pages is still null. Pages arrive below, followed by
            // a.notifyDataSetChanged().
            pager.adapter = adapter1
            // The first child of a ViewPager2 is its internal RecyclerView, which the snap helper
            // needs.
            val view2 = pager.getChildAt(0)
            if (view2 is RecyclerView) {
                PagerSnapHelperWrapper(pager, "PanelTab").attachToRecyclerView(view2)
            }
            pager.registerOnPageChangeCallback(GiftTabPageListener(this))
        }
        if (tab != null) {
            gifts.clear()
            gifts.addAll(tab!!.giftList)
        } else {
            // Without a tab, the fragment schedules its own removal. The code below still runs,
            // with an empty gift list, so the pager gets zero pages.
            val transaction = getParentFragmentManager().beginTransaction()
            transaction.remove(this)
            transaction.commitAllowingStateLoss()
        }
        if (roomInfo != null) {
            // Bound to the view lifecycle owner, so the observer is dropped when the view is
            // destroyed.
            // A panel update redraws the page shown in this tab.
            roomInfo!!.getTabState()?.panelUpdate?.observe(getViewLifecycleOwner(), Observer { refreshCurrentPage() })
        }
        val a = adapter
        if (a != null) {
            val tabId = this.tab?.tabId ?: 0
            // The result of this lookup is not used.
            AppContext2.getAppContext().getResources().getInteger(R.integer.ab)

            val items = ArrayList<ObservableGiftItem>()
            if (!FirebaseReporter.isEmptyCollection(gifts)) {
                for (bean in gifts) {
                    items.add(ObservableGiftItem(bean))
                }
            }
            // Split the gifts into pages of at most Int.MAX_VALUE items.
            val pages = ArrayList<ArrayList<ObservableGiftItem>>()
            var page = ArrayList<ObservableGiftItem>()
            var count = 0
            for (item in items) {
                page.add(item)
                count++
                if (count % Int.MAX_VALUE == 0) {
                    pages.add(page)
                    page = ArrayList()
                }
            }
            if (!FirebaseReporter.isEmptyCollection(page)) {
                pages.add(page)
            }

            val vm = a.viewModel
            if (vm != null) {
                // The cache key is the adapter's tabId, read before it is reassigned below; the
                // constructor already received the same tab ID.
                val previousTabId = a.tabId
                val giftIds = ArrayList<ArrayList<Int>>(pages.size)
                for (pageItems in pages) {
                    val ids = ArrayList<Int>(pageItems.size)
                    for (item in pageItems) {
                        ids.add(item.giftInfo.vGiftTypeId)
                    }
                    giftIds.add(ids)
                }
                LogFacade.info(vm.logTag, "tabId = " + previousTabId + ", gifts id = " + giftIds)
                vm.giftPages.put(previousTabId, pages)
            }
            a.pages = pages
            a.tabId = tabId
            // The new pages list has its own hash, so page IDs change and containsItem reports the
            // old pages as absent.
            a.notifyDataSetChanged()
        }
        YYLog.info("gift_tagGiftPanelViewFragment", "onViewCreated " + this.describeTab())
    }

    /**
     * viewModel comes from roomInfo's tab state, so with a null roomInfo, gift selections are
     * dropped.
     */
    class GiftPagerAdapter(
        fragment: Fragment,
        val viewPager: ViewPager2,
        var tabId: Int,
        val roomInfo: GiftPanelView2?
    ) : OpenFragmentStateAdapter(fragment.childFragmentManager, fragment.lifecycle),
        EmptyMarker10 {
        var pages: List<ArrayList<ObservableGiftItem>>? = null
        var scrolling: Boolean = false
        var viewModel: GiftTagPanelViewModel? = roomInfo?.getTabState()

        override fun onPageRecycled(holder: FragmentViewHolder) {
            val fragment = findFragment(holder.getItemId())
            if (fragment is CompletionListener2) {
                fragment.onComplete()
            }
            super.onPageRecycled(holder)
        }

        /**
         * Returns quietly when there are no pages, the index is past the last page, or that page
         * is empty. Otherwise, it selects item 0 of the page with reason 1.
         */
        fun selectFirstItem(position: Int) {
            if (FirebaseReporter.isEmptyCollection(pages)) {
                return
            }

            if (position >= pages!!.size) {
                return
            }

            val m = pages!![position]
            if (FirebaseReporter.isEmptyCollection(m)) {
                return
            }

            if (m.size > 0) {
                val v = m[0]
                StringBuilderLogger.logInt(StringBuilder("onSelectFirstItem giftId="), v.giftInfo.vGiftTypeId, "gift_tag_panel")
                notifyGiftSelected(v, 1)
            }
        }

        /**
         * Forwards to the view model only when pages exist; with no pages loaded, the selection is
         * ignored.
         */
        fun notifyGiftSelected(giftItem: ObservableGiftItem, reason: Int) {
            if (FirebaseReporter.isEmptyCollection(pages)) {
                return
            }
            val vm = this.viewModel
            if (vm != null) {
                vm.selectGift(giftItem, reason)
            }
        }

        override fun containsItem(itemId: Long): Boolean {
            val pages = this.pages ?: return false
            // Same layout as getItemId: the low byte is the position and the upper bits are the
            // pages list's hash.
            val position = (itemId and 255).toInt()
            IndexLogger.logIndex("", position, "gift_tagGiftPanelViewFragmentposition")
            return itemId shr 8 == pages.hashCode().toLong() && position < itemCount

        }

        override fun createFragment(position: Int): Fragment {
            // pages!![position] relies on the pager only asking for positions below getItemCount.
            val gifts = if (FirebaseReporter.isEmptyCollection(pages)) null else pages!![position]
            val tabId = this.tabId
            val fragment = GiftPagerFragment()
            fragment.giftList = gifts
            fragment.tabId = tabId
            // The adapter passes itself as the page's tabCallback and hands over roomInfo as its
            // panelCallback.
            fragment.tabCallback = this
            fragment.panelCallback = this.roomInfo

            LogHelper3.logInt("GiftPagerFragment. newInstance(). instance=", tabId, "gift_tagGiftPanelView")
            return fragment
        }

        override fun getItemCount(): Int = if (FirebaseReporter.isEmptyCollection(pages)) 0 else pages!!.size


        // The list's hash sits above the low 8 bits, which hold the position.
        override fun getItemId(position: Int): Long {
            if (position < 0) {
                return position.toLong()
            }
            val pages = this.pages
            // With a pages hash of 7 and position 1, the ID is 7 × 256 + 1 = 1793. Positions must
            // stay below 256 to fit the low byte.
            return if (pages == null) position.toLong() else (pages.hashCode().toLong() shl 8) + position.toLong()
        }

    }

    companion object {
        @JvmStatic
        fun newInstance2(tab: GiftTab?, roomInfo: GiftPanelView2?): GiftPanelTabFragment {
            val fragment = GiftPanelTabFragment()
            fragment.tab = tab
            fragment.roomInfo = roomInfo
            LogFacade.info("gift_tagGiftPanelView", "GiftPanelTabFragment. newInstance()" + fragment.describeTab())
            return fragment
        }
    }
}
