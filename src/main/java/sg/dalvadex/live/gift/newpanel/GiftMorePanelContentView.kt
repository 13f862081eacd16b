/*
 * Hosts the tabbed content of the gift more-panel, using a pager whose adapter builds a parcel tab
 * and, when labels are on, a props tab. The adapter records each fragment it instantiates by
 * position so this view can reach it. refreshPanels clears the selection in every tab. A
 * visibility change of a GiftMorePanelView is passed on to the current tab if that tab listens for
 * state. A pending selection parked on the adapter reaches the matching fragment when the fragment
 * is created or when it becomes the primary page.
 */
package sg.dalvadex.live.gift.newpanel

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import com.yy.iheima.widget.viewpager.ScrollablePage
import sg.cymeza.voicechat.BaseViewModel
import androidx.fragment.app.FragmentManager
import sg.cymeza.voicechat.GiftPanelLocator
import sg.cymeza.voicechat.GiftPanelView2
import sg.cymeza.voicechat.GiftTagPanelViewModel
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.StateChangeListener
import sg.cymeza.voicechat.StateHolder7
import sg.dalvadex.live.gift.newpanel.morepanel.GiftMorePanelView
import sg.dalvadex.live.gift.newpanel.morepanel.PanelParcelFragment
import sg.dalvadex.live.gift.newpanel.morepanel.PanelPropsFragment

open class GiftMorePanelContentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs, 0),
    View.OnClickListener {
    var panelState: GiftTagPanelViewModel? = null
    /**
     * pager and pagerAdapter are not set in this class; refreshPanels and onVisibilityChanged do
     * nothing while either is null.
     */
    var pager: ScrollablePage? = null
    var panelListener: StateHolder7? = null
    var pagerAdapter: TabPagerAdapter? = null

    companion object {
        const val DEFAULT_TAB = 0
    }

    init {
        View.inflate(getContext(), R.layout.mt, this)
    }

    fun refreshPanels() {
        pagerAdapter?.run {
            val parentNonNull = pager
            if (parentNonNull != null) {
                // Each tab is reached through the adapter's instantiateItem, so its fragment is
                // fetched or built and recorded in fragments before its selection is cleared.
                for (i in 0 until getCount()) {
                    val fragment = instantiateItem(parentNonNull, i) as Fragment
                    if (fragment is PanelParcelFragment) {
                        fragment.pagerAdapter?.clearSelection()
                    }
                    if (fragment is PanelPropsFragment) {
                        fragment.pagerAdapter?.clearSelectedProp()
                    }
                }
            }
        }
    }

    final override fun onClick(v: View) {
        // The panel component is dismissed on every click, before the id is checked.
        GiftPanelLocator.getGiftPanelComponent(this)?.dismiss()

        when (v.id) {
            R.id.iv_gift_more_panel_back -> {
                // Only the back button also posts CLICK_OPEN_TAB as the dismiss source, on the
                // main thread.
                panelState?.run { panelState.postValueOnMain(DismissGiftMorePanelSource.CLICK_OPEN_TAB) }
            }
            else -> {}
        }
    }

    final override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)

        // Only GiftMorePanelView visibility changes are passed on; the current tab gets true for
        // VISIBLE and false for INVISIBLE or GONE.
        if (changedView is GiftMorePanelView) {
            pagerAdapter?.run {
                val localPager = pager
                if (localPager != null) {
                    val tyIdx = localPager.currentItem
                    // The bounds check covers pages not yet instantiated, where fragments is
                    // shorter than the current index.
                    val fragment = if (tyIdx in fragments.indices) {
                        fragments[tyIdx]
                    } else {
                        null
                    }
                    if (fragment is StateChangeListener) {
                        fragment.onStateChanged(visibility == View.VISIBLE)
                    }
                }
            }
        }
    }

    class TabPagerAdapter(fm: FragmentManager, isLabelOn: Boolean, val roomSession: GiftPanelView2) : FragmentStatePagerAdapter(fm) {
        // 1: parcel tab, 2: props tab
        val tabTypes = ArrayList<Int>().apply {
            add(1)
            // With isLabelOn false only the parcel tab exists, so getCount returns 1.
            if (isLabelOn) {
                add(2)
            }
        }
        /**
         * Indexed by pager position and padded with nulls by instantiateItem, so an entry stays
         * null until its page is instantiated.
         */
        val fragments = arrayListOf<Fragment?>()
        /**
         * -1 means nothing is pending; applyPendingSelect resets both fields once it delivers a
         * selection.
         */
        var pendingSelectPosition: Int = -1
        var pendingSelectedItemId: Int = 0

        override fun getItem(i: Int): Fragment {
            return when (tabTypes[i]) {
                1 -> {
                    PanelParcelFragment().apply {
                        giftPanel = roomSession
                    }.also {
                        // A new parcel fragment gets any pending selection as soon as it is
                        // created. A props fragment gets its selection only through
                        // setPrimaryItem.
                        applyPendingSelect(i, it)
                    }
                }

                2 -> {
                    PanelPropsFragment().apply {
                        listener = roomSession
                    }
                }

                else -> throw UnsupportedOperationException("Unsupported tab=${tabTypes[i]} in more panel!")
            }
        }

        override fun getPageTitle(position: Int): CharSequence {
            return ResourceUtils.getString2(
                when (tabTypes[position]) {
                    1 -> {
                        R.string.a14
                    }

                    2 -> {
                        R.string.a2o
                    }

                    else -> throw UnsupportedOperationException("Unsupported tab=${tabTypes[position]} in more panel!")
                }
            )
        }

        /**
         * Returning null saves no pager state, so the adapter restores no fragments from saved
         * state.
         */
        override fun saveState(): Parcelable? {
            return null
        }

        override fun getItemPosition(`object`: Any): Int {
            // -2 is PagerAdapter.POSITION_NONE, so every page counts as changed and is rebuilt on
            // notifyDataSetChanged.
            return -2
        }

        override fun getCount(): Int {
            return tabTypes.size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val item = super.instantiateItem(container, position) as Fragment
            while (fragments.size <= position) {
                fragments.add(null)
            }
            fragments[position] = item
            return item
        }

        override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
            // The pending selection is applied before the superclass updates the primary item.
            applyPendingSelect(position, `object`)
            super.setPrimaryItem(container, position, `object`)
        }

        /**
         * Fires only for the parked position. A parcel fragment gets the value as
         * pendingSelectItemId and a props fragment as pendingSelectPosition. The pending state is
         * then cleared, so it is delivered at most once.
         */
        fun applyPendingSelect(position: Int, `object`: Any) {
            if (position == pendingSelectPosition) {
                LogFacade.info("GiftMorePanelContentView", "applyPendingSelect: $position-${`object`}")
                when (`object`) {
                    is PanelParcelFragment -> `object`.pendingSelectItemId = pendingSelectedItemId
                    is PanelPropsFragment -> `object`.pendingSelectPosition = pendingSelectedItemId

                }
                pendingSelectPosition = -1
                pendingSelectedItemId = 0
            }
        }
    }
}
