/*
 * Shows region rankings as a bottom dialog whose tabs and pager pages both come from mTabs, each
 * entry pairing a ranking type with a title. initTabData fills mTabs before the dialog is shown.
 * insertWholeViewInstead then builds the binding, and init sizes the root, builds the adapter from
 * mTabs, links the TabLayout to the ViewPager and styles the custom tabs. Page changes update
 * mCurrentPosition, which picks the banner and the intro page's URL and tint. Any value emitted by
 * the view model's state dismisses the dialog.
 */
package sg.dalvadex.live.ranking.room

import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.launch
import sg.ixvalin.live.image.YYNormalImageView
import sg.ixvalin.live.uidesign.dialog.base.CommonBaseBottomDialog
import sg.cymeza.voicechat.ActivityUtils
import sg.cymeza.voicechat.AppUtils4
import sg.cymeza.voicechat.DialogFragmentUtils
import sg.cymeza.voicechat.DialogRegionRankBinding
import sg.cymeza.voicechat.GradientBackgroundConfig
import sg.cymeza.voicechat.LiveReportHelper
import sg.cymeza.voicechat.LogHelper3
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceHelper
import sg.cymeza.voicechat.RoomUiHelper
import sg.cymeza.voicechat.ScreenUtils
import sg.cymeza.voicechat.StateHolder4
import sg.cymeza.voicechat.ViewExtensions
import sg.cymeza.voicechat.ViewUtils2
import sg.dalvadex.live.web.CommonWebDialog
import sg.dalvadex.live.widget.RtlViewPager
import sg.cymeza.voicechat.setThrottledClickListener

class RegionRankDialog : CommonBaseBottomDialog() {
    /**
     * Set only by insertWholeViewInstead, so every use before that sees null and is written
     * null-safe.
     */
    private var mBinding: DialogRegionRankBinding? = null
    private var mPagerAdapter: RegionRankPagerAdapter? = null
    private val mViewModel: StateHolder4 by activityViewModels()

    /**
     * Order here is page order, and each pair is (ranking type, tab title); the type, not the
     * index, drives the banner, intro URL and tint.
     */
    private val mTabs: MutableList<Pair<Int, String>> = ArrayList()
    /**
     * Fixed at construction as 75% of display height, e.g. 2400 px gives 1800f, used for the root
     * height and the intro dialog height.
     */
    private val mDialogHeight: Float = AppUtils4.getDisplayMetrics2()
        .heightPixels.toFloat() * 0.75f
    /**
     * Starts at 0, matching the pager's first page, and changes only in onPageSelected.
     */
    private var mCurrentPosition = 0

    companion object {
        const val TAG: String = "RoomRankDialog#"

        private const val TAG_REGION_RANK = "tag_region_rank"
        /**
         * Static, so it is shared by every instance; showIntroDialog reads it and dismiss clears
         * it.
         */
        @JvmField
        var introLinkUrl: String? = null

        /** The view-model store the dialog's activity-scoped view models come from. */
        @JvmStatic
        fun createLazyValue(dialog: RegionRankDialog): Any? = dialog.requireActivity().viewModelStore

        /** The intro icon's click: shows the intro page of the ranking now shown. */
        @JvmStatic
        fun showCouponDialog(dialog: RegionRankDialog): Any? {
            // Returns Unit as Any? so callers outside Kotlin get a value.
            dialog.showIntroDialog()
            return Unit
        }
    }

    private fun initObserver() {
        // Collected in the fragment's lifecycleScope, so collection ends when that scope is
        // cancelled; every emitted value calls dismiss.
        val dismissFlow = mViewModel.state
        lifecycleScope.launch {
            dismissFlow.collect { dismiss() }
        }
    }

    /**
     * Runs after setupWithViewPager, which creates the tabs; with no tabs the loop does nothing.
     * Each tab gets the custom layout, a title from the adapter (empty when the adapter or title
     * is null) and a rounded 2 dp indicator, and only the tab at the pager's current item is
     * styled as selected.
     */
    private fun setTabLayout() {
        val tabCount: Int = mBinding?.tabLayout
            ?.tabCount ?: 0
        LogHelper3.logValue("setTabLayout(): mTabLayout.getTabCount()=", tabCount, TAG)
        for (i in 0 until tabCount) {
            val tab: TabLayout.Tab? = (mBinding?.tabLayout
                ?.getTabAt(i))
            if (null == tab) {
                continue
            }
            val view = LayoutInflater.from(this.getContext())
                .inflate(R.layout.of, mBinding?.tabLayout, false)
            // Replaces the default tab view, so title and indicator lookups below search the
            // inflated layout.
            tab.setCustomView(view)

            val customView: View = tab.customView ?: continue
            val title = customView.findViewById<TextView?>(R.id.title)
            val tabIndicator: View? = tab.customView?.findViewById(R.id.view_indicator)
            if (tabIndicator != null) {
                val bk = GradientBackgroundConfig()
                bk.setShape(GradientDrawable.RECTANGLE)
                bk.setSolidColor(ResourceHelper.getColor(R.color.no))
                bk.setCornerRadius(ScreenUtils.dpToPx(2))
                tabIndicator.setBackground( bk.createDrawable())
            }
            if (title != null) {
                var tabTitle: CharSequence? = ""
                if (mPagerAdapter != null) {
                    tabTitle = mPagerAdapter!!.getPageTitle(i) ?: ""
                }
                title.setText(tabTitle)

                if (mBinding != null) {
                    val vp: ViewPager? = mBinding!!.viewPager
                    if (vp != null && i == vp.currentItem) {
                        if (tabIndicator != null) {
                            // With a single tab the indicator stays hidden even when selected.
                            ViewUtils2.setVisible(tabIndicator, mTabs.size > 1)
                        }
                        title.setTextColor(ResourceHelper.getColor(R.color.no))
                        title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                    }
                }
            }
        }
    }

    /**
     * textColorId goes straight to setTextColor, so callers pass a resolved color, as the tab
     * listener does. Selected tabs become bold with the indicator shown when there is more than
     * one tab; unselected tabs become normal with the indicator hidden.
     */
    private fun setTabTextColor(tab: TabLayout.Tab, textColorId: Int, isSelected: Boolean) {
        val customView: View = tab.customView ?: return
        val title = customView.findViewById<TextView?>(R.id.title)
        val tabIndicator: View? = customView.findViewById(R.id.view_indicator)
        if (title != null) {
            title.setTextColor(textColorId)
            val typeface: Typeface
            if (isSelected) {
                ViewUtils2.setVisible(tabIndicator, mTabs.size > 1)
                typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            } else {
                ViewUtils2.hide(tabIndicator!!)
                typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            }
            title.setTypeface(typeface)
        }
    }

    private fun showIntroDialog() {
        // Looks up the tag in the child manager so a second tap cannot stack another intro dialog.
        if (DialogFragmentUtils.isDialogShowing(this.getChildFragmentManager(), TAG_REGION_RANK)) {
            return
        }

        val builder: CommonWebDialog.Builder = CommonWebDialog.Builder()
        // Built from the current tab's type and the static introLinkUrl, so the intro page follows
        // whichever ranking is shown.
        builder.url = (RoomUiHelper.appendBgColor(
            mTabs[this.mCurrentPosition].first, introLinkUrl
        ))
        builder.width = 0
        builder.height = this.mDialogHeight.toInt()
        builder.canceledOnTouchOutside = true
        builder.backgroundColor = (0)
        builder.tintColor = (RoomUiHelper.getTintColor(mTabs[this.mCurrentPosition].first))
        builder.cornerRadius = ScreenUtils.dpToPx(12)
        val dialog: CommonWebDialog = builder.build()
        dialog.show(this.getChildFragmentManager(), TAG_REGION_RANK)
    }

    override fun dismiss() {
        // Cleared so a later instance does not reuse this URL unless it is set again.
        introLinkUrl = null
        super.dismiss()
    }

    public override fun init() {
        // Does nothing when the activity is invalid, leaving the pager without an adapter.
        if (ActivityUtils.isActivityInvalid(this.getActivity())) {
            return
        }
        val tabSize = mTabs.size
        // Only the height is set; the width argument is null and left as it is.
        mBinding?.root?.let { with(ViewExtensions) { it.setSize(null, mDialogHeight.toInt()) } }

        val rightIconBg: GradientBackgroundConfig = GradientBackgroundConfig()
        rightIconBg.setShape(GradientDrawable.RECTANGLE)
        rightIconBg.setSolidColor(ResourceHelper.getColor(R.color.ux))
        rightIconBg.setCornerRadius(ScreenUtils.dpToPx(8))
        mBinding?.rightIcon
            ?.setBackground(rightIconBg.createDrawable())

        val leftIconBg: GradientBackgroundConfig = GradientBackgroundConfig()
        leftIconBg.setShape(GradientDrawable.RECTANGLE)
        leftIconBg.setSolidColor(ResourceHelper.getColor(R.color.ux))
        leftIconBg.setCornerRadius(ScreenUtils.dpToPx(8))
        mBinding?.leftIcon
            ?.setBackground(leftIconBg.createDrawable())

        // Setup TabLayout and ViewPager
        mPagerAdapter = RegionRankPagerAdapter(this.getChildFragmentManager(), mTabs, 0, 0)

        mBinding?.viewPager?.setAdapter(mPagerAdapter)
        // Clears existing tabs first so repeated setup cannot leave extra tabs.
        mBinding?.tabLayout?.removeAllTabs()
        mBinding?.tabLayout?.setVisibility(View.VISIBLE)
        mBinding?.tabLayout?.setupWithViewPager(mBinding?.viewPager)
        // Keeps every page alive, e.g. four tabs give a limit of 4, so switching tabs does not
        // rebuild pages.
        mBinding?.viewPager?.setOffscreenPageLimit(tabSize)

        setTabLayout()
        // Banner type 1 matches the first tab in both orders initTabData produces.
        RoomUiHelper.applyRoomBanner(
            1,
            mBinding?.root,
            mBinding?.coverImage,
            false
        )

        // Added after setTabLayout, so the initial styling comes from setTabLayout and later
        // changes come from these callbacks.
        mBinding?.tabLayout
            ?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabUnselected(tab: TabLayout.Tab) {
                    val color = ResourceHelper.getColor(R.color.v7)
                    setTabTextColor(tab, color, false)
                }

                override fun onTabSelected(tab: TabLayout.Tab) {
                    val color = ResourceHelper.getColor(R.color.no)
                    setTabTextColor(tab, color, true)
                }

                override fun onTabReselected(tab: TabLayout.Tab) {

                }
            })
        mBinding?.viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                // Recorded before the type check, so the intro dialog follows the page even when
                // the banner is not changed.
                mCurrentPosition = position

                var type = 0
                // Types 1 to 4 pass through unchanged; any other type returns without touching the
                // banner. With the order 1, 4, 2, 3, selecting page 1 applies banner 4.
                when (mTabs[position].first) {
                    1 -> {
                        type = 1
                    }
                    2 -> {
                        type = 2
                    }
                    3 -> {
                        type = 3
                    }
                    4 -> {
                        type = 4
                    }
                    else -> {
                        return
                    }
                }
                RoomUiHelper.applyRoomBanner(
                    type,
                    mBinding?.root,
                    mBinding?.coverImage,
                    false
                )
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }
        })

        // Question icon: report the click and open the intro page
        mBinding?.rightIcon?.let {
            // Taps closer than 200 ms apart are throttled. The report goes through the current
            // page's nested adapter and its current fragment, and any null in that chain skips
            // only the report, not the intro dialog.
            it.setThrottledClickListener(200L) {
                mPagerAdapter
                    ?.currentFragment
                    ?.pagerAdapter
                    ?.currentFragment
                    ?.reportClick(10)
                this.showIntroDialog()
            }
        }

        // Close icon: dismiss the dialog
        mBinding?.leftIcon?.let {
            // Dismissing here also clears introLinkUrl through the override.
            it.setThrottledClickListener(200L) { this.dismiss() }
        }
        this.initObserver()
    }

    /**
     * Type 1 appends four tabs in the order 1, 4, 2, 3, and any other type appends only tab 1. It
     * appends rather than replaces, so a second call adds duplicate tabs.
     */
    fun initTabData(type: Int) {
        if (type == 1) {
            var title = try {
                // A null result throws at !!, which the catch turns into the AppUtils4 fallback,
                // as it does for any other exception.
                NewResourceUtils.getString(R.string.aci)!!
            } catch (e: Exception) {
                AppUtils4.getString2(R.string.aci)
            }
            mTabs.add(Pair(1, title))

            title = try {
                NewResourceUtils.getString(R.string.ae9)!!
            } catch (e: Exception) {
                AppUtils4.getString2(R.string.ae9)
            }
            mTabs.add(Pair(4, title))

            title = try {
                NewResourceUtils.getString(R.string.a9k)!!
            } catch (e: Exception) {
                AppUtils4.getString2(R.string.a9k)
            }
            mTabs.add(Pair(2, title))

            title = try {
                NewResourceUtils.getString(R.string.ac8)!!
            } catch (e: Exception) {
                AppUtils4.getString2(R.string.ac8)
            }
            mTabs.add(Pair(3, title))
        } else {
            val title = try {
                NewResourceUtils.getString(R.string.aci)!!
            } catch (e: Exception) {
                AppUtils4.getString2(R.string.aci)
            }
            mTabs.add(Pair(1, title))
        }
    }

    public override fun insertWholeViewInstead(inflater: LayoutInflater, container: ViewGroup?): View {
        // Sets dialog behaviour before inflation; the returned root is what the base dialog shows.
        this.initTransparentBackground()
        this.setCanceledOnTouchOutside(true)
        this.setWholeViewClickable(true)
        val rootView = inflater.inflate(R.layout.d6, container, false)
        // Tracks the ID being looked up, so if a view is missing the exception names that view,
        // e.g. iv_question when only it is absent.
        var i: Int = R.id.iv_bg
        val ivBgView = LiveReportHelper.findChildViewById(R.id.iv_bg, rootView) as YYNormalImageView?
        if (ivBgView != null) {
            i = R.id.iv_close
            val ivCloseView = LiveReportHelper.findChildViewById(R.id.iv_close, rootView) as ImageView?
            if (ivCloseView != null) {
                i = R.id.iv_question
                val ivQuestionView = LiveReportHelper.findChildViewById(R.id.iv_question, rootView) as ImageView?
                if (ivQuestionView != null) {
                    i = R.id.tab_layout
                    val tabLayoutView = LiveReportHelper.findChildViewById(R.id.tab_layout, rootView) as TabLayout?
                    if (tabLayoutView != null) {
                        i = R.id.view_pager
                        val viewPagerView = LiveReportHelper.findChildViewById(R.id.view_pager, rootView) as RtlViewPager?
                        if (viewPagerView != null) {
                            // Reached only when all five views are found, and the cast requires
                            // the layout root to be a ConstraintLayout.
                            val rootLayout = rootView as ConstraintLayout
                            this.mBinding = DialogRegionRankBinding(
                                rootLayout,
                                ivBgView,
                                ivCloseView,
                                ivQuestionView,
                                tabLayoutView,
                                viewPagerView
                            )
                            return rootLayout
                        }
                    }
                }
            }
        }
        // Turns the resource ID into its full name for the exception message.
        val s = rootView.getResources().getResourceName(i)
        throw NullPointerException("Missing required view with ID: $s")
    }

    public override fun show(manager: FragmentManager) {
        // Always uses TAG as the fragment tag, so the dialog can be found under that tag in the
        // manager.
        super.show(manager, TAG)
    }
}
