/*
 * Custom ConstraintLayout that inflates the gift panel's centre area, checks its required
 * children, and hosts the pager of gift tabs. TabPagerAdapter builds one GiftPanelTabFragment for
 * each GiftTab taken from the gift panel's items. Page IDs pack the tab list's hash together with
 * the position. selectTab and selectDefaultTab record stats for the chosen tab, then defer a
 * callback until that pager page is resumed. refreshAdapter redraws the pages and posts a task to
 * the pager when the fragment manager is busy. Clicking the money row starts a recharge.
 */
package sg.dalvadex.live.gift.newpanel

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import sg.ixvalin.live.image.YYNormalImageView
import sg.cymeza.voicechat.CompatBaseActivity
import sg.cymeza.voicechat.ComponentHost
import sg.cymeza.voicechat.DispatchTask8
import sg.cymeza.voicechat.FirebaseReporter
import androidx.viewpager2.adapter.FragmentViewHolder
import sg.cymeza.voicechat.GiftPanelLocator
import sg.cymeza.voicechat.GiftPanelRefreshTask
import sg.cymeza.voicechat.GiftPanelView2
import sg.cymeza.voicechat.GiftTabStatReporter
import sg.cymeza.voicechat.GiftTagPanelViewModel
import sg.cymeza.voicechat.GiftUtils
import sg.cymeza.voicechat.IndexLogger
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.MainThreadLiveData
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.PagerResumeUtils
import sg.cymeza.voicechat.PanelBinding
import sg.cymeza.voicechat.PayChannelUtils
import sg.cymeza.voicechat.ProductCatalog
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.RedDotIconViewHolder
import sg.cymeza.voicechat.ViewLookup
import sg.cymeza.voicechat.YYLog
import sg.dalvadex.live.gift.GiftTab
import sg.dalvadex.live.gift.newpanel.morepanel.MorePanelEntryType
import sg.dalvadex.live.gift.newpanel.viewpager2.OpenFragmentStateAdapter
import sg.dalvadex.live.pay.common.PayClientSource

/**
 * Being a View.OnClickListener, onClick handles taps on the money row and the tab layout, for
 * whichever views this listener is set on.
 */
open class GiftPanelCenterView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0), View.OnClickListener {
    val binding: PanelBinding
    var viewPager: ViewPager2? = null
    var tabLayout: TabLayout? = null
    var adapter: TabPagerAdapter? = null
    var morePanelEntry: RedDotIconViewHolder? = null
    lateinit var host: ComponentHost
    /** When set, showing the panel keeps the pager's current tab instead of going back to the first one. */
    var keepTab = false
    var pendingReset = false
    /**
     * Receives false each time updateMorePanelVisibility runs, posted on the main thread.
     */
    val refreshTrigger = MainThreadLiveData<Boolean>()
    var tabChanged = false
    /**
     * Starts at -1, so the first selectTab with any valid position sets tabChanged to true.
     */
    var currentTab: Int = -1

    

    init {
        // The layout must be inflated before the lookups below, because they search this view's
        // children.
        inflate(context, R.layout.mx, this)

        // Each required child is looked up in turn; the first missing one is reported.
        var missingId = R.id.iv_gift_panel_more_panel
        var found: PanelBinding? = null
        if ((ViewLookup.findChildViewById(R.id.iv_gift_panel_more_panel, this) as YYNormalImageView?) != null) {
            missingId = R.id.iv_money_arrow
            if ((ViewLookup.findChildViewById(R.id.iv_money_arrow, this) as ImageView?) != null) {
                missingId = R.id.iv_money_coin
                if ((ViewLookup.findChildViewById(R.id.iv_money_coin, this) as ImageView?) != null) {
                    missingId = R.id.iv_red_dot
                    val redDot = ViewLookup.findChildViewById(R.id.iv_red_dot, this) as ImageView?
                    if (redDot != null) {
                        missingId = R.id.ll_money
                        val moneyLayout = ViewLookup.findChildViewById(R.id.ll_money, this) as LinearLayout?
                        if (moneyLayout != null) {
                            missingId = R.id.space_red_dot
                            if ((ViewLookup.findChildViewById(R.id.space_red_dot, this) as Space?) != null) {
                                missingId = R.id.tl_gift_panel_center_tab
                                val centerTab = ViewLookup.findChildViewById(R.id.tl_gift_panel_center_tab, this) as TabLayout?
                                if (centerTab != null) {
                                    missingId = R.id.tv_money
                                    val moneyText = ViewLookup.findChildViewById(R.id.tv_money, this) as TextView?
                                    if (moneyText != null) {
                                        missingId = R.id.view_sep
                                        if (ViewLookup.findChildViewById<View>(R.id.view_sep, this) != null) {
                                            missingId = R.id.vp_gift_panel_center_viewpager
                                            if ((ViewLookup.findChildViewById(R.id.vp_gift_panel_center_viewpager, this) as ViewPager2?) != null) {
                                                // Only the root, red dot, money row, tab layout and
                                                // money text are kept; the other views are checked
                                                // for presence but not stored.
                                                found = PanelBinding(this, redDot, moneyLayout, centerTab, moneyText)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId is advanced just before each check, so it names the first view not found. For
        // example, if iv_money_coin is absent, the message carries that resource name.
        binding = found ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))

        // A clickable view consumes touch events, so taps on empty parts of the panel do not reach
        // views behind it.
        this.isClickable = true
    }

    /**
     * Does nothing until both adapter and viewPager are set. notifyDataSetChanged can throw
     * IllegalStateException while the FragmentManager is mid-transaction. That one message
     * triggers a retry task posted to the pager's queue, so it runs after the current call
     * returns. Any other IllegalStateException is only logged.
     */
    fun refreshAdapter() {
        val a = adapter
        val p = viewPager
        if (a != null && p != null) {
            try {
                a.notifyDataSetChanged()
            } catch (e: IllegalStateException) {
                LogFacade.error("gift_tagGiftPanelView", e.message)
                if ("FragmentManager is already executing transactions" == e.message) {
                    p.post(DispatchTask8(this, 1))
                }
            }
        }
    }

    /**
     * The refresh trigger is posted before the checks, so it fires even when the entry stays
     * visible. The more-panel entry is hidden only for entry types other than Normal, and only
     * when a component is found.
     */
    fun updateMorePanelVisibility() {
        refreshTrigger.postValueOnMain(false)
        val rx = GiftPanelLocator.getGiftPanelComponent(this)
        if (rx == null || rx.getMoreEntryType() == MorePanelEntryType.Normal) {
            return
        }
        val entry = this.morePanelEntry
        val container = entry?.container
        container?.setVisibility(View.GONE)
    }

    /**
     * Needs a pager and a non-empty tab list, then selects DEFAULT_INDEX (0). A
     * GiftPanelRefreshTask runs once that page is resumed.
     */
    fun selectDefaultTab() {
        YYLog.info("GiftPanelCenterView", "selectDefaultTab")
        if (viewPager == null || adapter == null || FirebaseReporter.isEmptyCollection(adapter!!.tabs)) {
            return
        }
        selectTab(DEFAULT_INDEX, GiftPanelRefreshTask(this))
    }

    /**
     * The adapter is dereferenced with !!, so it must be set whenever viewPager is. For a position
     * outside the tab list, getTab returns null and the stats are left as they were. The callback
     * is still scheduled.
     */
    fun selectTab(position: Int, pageResumeCallback: Runnable) {
        val vp2 = this.viewPager
        if (vp2 == null) {
            return
        }
        tabChanged = currentTab != position
        val tab = adapter!!.getTab(position)
        if (tab != null) {
            GiftTabStatReporter.subGiftTabId = tab.tabId.toString()
            GiftTabStatReporter.subGiftTabName = "0"
        }
        PagerResumeUtils.runWhenPageResumed(vp2, position, pageResumeCallback)

    }

    override fun onClick(view: View) {
        val rx = GiftPanelLocator.getGiftPanelComponent(this)
        when (view.getId()) {
            R.id.ll_money -> {
                ProductCatalog.CATALOG.report(ProductCatalog.PRODUCT_13)
                PayChannelUtils.startRecharge(
                    getContext(),
                    PayClientSource.GIFT_CENTER_VIEW_BALANCE,
                    4
                )
            }

            // rx may be null here when no gift panel component is found for this view.
            R.id.tl_gift_panel_center_tab -> GiftUtils.releaseQuietly(rx)
        }
    }

    /**
     * roomInfo is obtained from an activity-scoped ViewModelProvider, so every adapter built on
     * the same activity shares one instance. When giftPanel is null, tabs stays null and the pager
     * shows no pages.
     */
    class TabPagerAdapter(hn: FragmentActivity, val giftPanel: GiftPanelView2?) : OpenFragmentStateAdapter(hn.supportFragmentManager, hn.lifecycle) {
        val roomInfo: GiftTagPanelViewModel
        override fun onPageRecycled(holder: FragmentViewHolder) {
            // The tab fragment's own child pages are released before the holder is recycled by the
            // superclass.
            val fragment = findFragment(holder.getItemId())
            if (fragment is GiftPanelTabFragment) {
                fragment.release()
            }
            super.onPageRecycled(holder)
        }

        var tabs: ArrayList<GiftTab>? = null

        init {
            this.roomInfo = ViewModelProvider(hn).get(GiftTagPanelViewModel::class.java)
            if (giftPanel != null) {
                val tabs = giftPanel.getItems()
                LogFacade.info(this.roomInfo.logTag, "clear gifts")
                // The shared page cache is cleared each time an adapter is built with a gift
                // panel. Tab fragments then refill it as their views are created.
                roomInfo.giftPages.clear()

                this.tabs = tabs
            }
        }

        fun getTab(position: Int): GiftTab? {
            val tabs = this.tabs
            // Returns null instead of throwing for a null list or any index outside 0 until size.
            return if (tabs == null || tabs.size <= position || position < 0) {
                null
            } else tabs[position]
        }

        override fun containsItem(itemId: Long): Boolean {
            val tabs = this.tabs ?: return false
            // Reads back the position from the low byte and the list hash from the upper bits. For
            // example, ID 1282 gives position 2 and hash 5. An ID built from an older list's hash
            // is reported as absent.
            val position = (itemId and 255).toInt()
            IndexLogger.logIndex("", position, "gift_tagGiftPanelViewposition")
            return itemId shr 8 == tabs.hashCode().toLong() && position < itemCount
        }

        override fun createFragment(position: Int): Fragment {
            val tabs = this.tabs
            return GiftPanelTabFragment.newInstance2(
                if (!FirebaseReporter.isEmptyCollection(tabs) && tabs!!.size > position) tabs[position] else null,
                this.giftPanel
            )
        }

        // The list's hash sits above the low 8 bits, which hold the position.
        override fun getItemId(position: Int): Long {
            if (position < 0) {
                return position.toLong()
            }
            val tabs = this.tabs
            // With a list hash of 5 and position 2, the ID is 5 × 256 + 2 = 1282. The low byte can
            // only hold positions 0 to 255.
            return if (tabs == null) position.toLong() else (tabs.hashCode().toLong() shl 8) + position.toLong()
        }

        override fun getItemCount(): Int {
            val tabs = this.tabs
            // A null or empty tab list counts as zero pages.
            return if (FirebaseReporter.isEmptyCollection(tabs)) 0 else tabs!!.size
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0

        @JvmStatic
        fun updateTabStyle(tab: TabLayout.Tab, selected: Boolean) {
            // Returns without change if the tab has no custom view or the view lacks the title
            // TextView. Otherwise the selected tab gets bold text and one colour, and the others
            // get normal text and another.
            val tabView = tab.customView ?: return
            val tvTabTitle = tabView.findViewById<TextView?>(R.id.tv_gift_panel_tab_item_title)
            if (tvTabTitle == null) {
                return
            }
            tvTabTitle.setTextColor(
                NewResourceUtils.getColor(
                    if (selected) R.color.a3t else R.color.a3x
                )
            )
            tvTabTitle.setTypeface(Typeface.defaultFromStyle(if (selected) Typeface.BOLD else Typeface.NORMAL))
        }
    }
}
