/*
 * A bottom-sheet dialog that shows contribution rankings as tabbed pages in a view pager and lets
 * the user switch the current page between its list and its record view. insertWholeViewInstead
 * inflates the layout and builds mBinding, failing hard if any required view is missing. init then
 * styles the views, attaches a RankPagerAdapter, builds the custom tabs and wires the click and
 * tab listeners. Nearly every step in init goes through mBinding?., so if insertWholeViewInstead
 * has not set it, those steps are silently skipped. Any value emitted by the activity-scoped view
 * model's state closes the dialog.
 */
package sg.dalvadex.live.ranking.room

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels

import com.google.android.material.tabs.TabLayout

import sg.ixvalin.live.image.YYNormalImageView
import sg.ixvalin.live.uidesign.dialog.base.CommonBaseBottomDialog
import sg.cymeza.voicechat.ActivityUtils
import sg.cymeza.voicechat.AppUtils
import sg.cymeza.voicechat.CollectCoroutine2
import sg.cymeza.voicechat.CoroutineBuilders
import sg.cymeza.voicechat.DialogFragmentUtils
import sg.cymeza.voicechat.GradientBackgroundConfig
import sg.cymeza.voicechat.LayoutBinding2
import sg.cymeza.voicechat.LiveDataUtils
import sg.cymeza.voicechat.LogHelper3
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.RankPagerAdapter
import sg.cymeza.voicechat.RoomUiHelper
import sg.cymeza.voicechat.ResourceHelper
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.ScreenUtils
import sg.cymeza.voicechat.StateHolder4
import sg.cymeza.voicechat.ViewUtils2
import sg.cymeza.voicechat.ViewVisibilityUtils
import sg.cymeza.voicechat.VisitorModeUtils
import sg.cymeza.voicechat.YYLog
import sg.cymeza.voicechat.setSize
import sg.cymeza.voicechat.setThrottledClickListener
import sg.dalvadex.live.ranking.report.ContributionRankReport
import sg.dalvadex.live.widget.RtlViewPager

class RoomContributionRankDialog : CommonBaseBottomDialog() {
    /**
     * Scoped to the hosting activity, so this dialog collects the same state instance that the
     * activity and its other fragments share.
     */
    private val mViewModel by activityViewModels<StateHolder4>()
    /**
     * Computed once, when the fragment is constructed, as three quarters of the screen height in
     * pixels; for example, 2400 px gives 1800.0f, which init truncates with toInt.
     */
    private val mDialogHeight = ResourceUtils.getDisplayMetrics().heightPixels * 0.75f
    
    /**
     * Null until insertWholeViewInstead has found all eight required views.
     */
    private var mBinding: LayoutBinding2? = null
    /**
     * Assigned in init; the listeners and refreshRankingRecord read its rankFragment to reach the
     * page currently shown.
     */
    @JvmField
    var mPagerAdapter: RankPagerAdapter? = null
    
    /**
     * Every emission triggers dismiss, whatever its value; collection runs in the lifecycle scope
     * returned by AppUtils for this dialog.
     */
    private fun initObserver() {
        CoroutineBuilders.launchWithDefaults(AppUtils.getLifecycleScope(this@RoomContributionRankDialog)) {
            mViewModel.state.collect { dismiss() }
        }
    }
    
    /**
     * Subtype 1 selects drawable a98 and color v7 for the title. No page, or any other subtype,
     * selects a97 and v1. The icon is set before the title null check, so it can change even when
     * the title view is missing.
     */
    fun refreshRankingRecord() {
        val rankFragment = mPagerAdapter?.rankFragment
        if (rankFragment == null || rankFragment.rankSubType != 1) {
            mBinding?.moreButton?.setImageResource(R.drawable.a97)
            val mRootView = mBinding?.titleText ?: return
            mRootView.setTextColor(ResourceHelper.getColor(R.color.v1))
        } else {
            mBinding?.moreButton?.setImageResource(R.drawable.a98)
            val mRootView = mBinding?.titleText ?: return
            mRootView.setTextColor(ResourceHelper.getColor(R.color.v7))
        }
    }
    
    private fun setTabLayout() {
        // Falls back to 0 when the binding or tab layout is null, so the loop does not run.
        val tabCount = mBinding?.tabLayout?.tabCount ?: 0
        LogHelper3.debugValue("setTabLayout(): mTabLayout.getTabCount()=", tabCount, TAG)
        for (i in 0 until tabCount) {
            val tab = mBinding?.tabLayout?.getTabAt(i) ?: continue
            // Inflated with the tab layout as parent but not attached, so the tab gets
            // parent-based layout params and the tab then owns the view.
            tab.setCustomView(LayoutInflater.from(context).inflate(R.layout.bo, mBinding?.tabLayout, false))
            val customView = tab.customView ?: continue
            val tabTextView = customView.findViewById<TextView>(R.id.title) ?: continue
            // Each tab builds its own drawable: shape 0, color uz and 8dp corners.
            val background = GradientBackgroundConfig().apply {
                this.shape = 0
                this.solidColor = ResourceHelper.getColor(R.color.uz)
                this.setCornerRadius(ScreenUtils.dpToPx(8))
            }.createDrawable()
            tabTextView.background = background
            // The text is empty when the adapter is null or returns no title.
            tabTextView.text = mPagerAdapter?.getPageTitle(i) ?: ""
            val viewPager = mBinding?.viewPager
            // The tab whose index equals viewPager.currentItem starts with the same color and bold style
            // that onTabSelected applies later.
            if (viewPager != null && i == viewPager.currentItem) {
                tabTextView.setTextColor(ResourceHelper.getColor(R.color.v7))
                tabTextView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            }
        }
    }
    
    /**
     * Does nothing for a tab with no custom view or no title view, which is the case for any tab
     * not styled by setTabLayout.
     */
    private fun setTabTextColor(tab: TabLayout.Tab, color: Int, select: Boolean) {
        val textView = tab.customView?.findViewById<TextView>(R.id.title) ?: return
        textView.setTextColor(color)
        textView.typeface = Typeface.defaultFromStyle(if (select) Typeface.BOLD else Typeface.NORMAL)
    }
    
    /**
     * Two guards run first: the visitor-mode check for the given source, then the tag check, which
     * keeps a second intro dialog from being stacked on one already showing.
     */
    private fun showIntroDialog(source: String) {
        if (VisitorModeUtils.checkBlocked(source)) {
            return
        }
        if (DialogFragmentUtils.isAnyDialogShowing(childFragmentManager, "ContributionRankIntroDialog#")) {
            YYLog.debug("ContributionRankIntroDialog#", "showIntroDialog ContributionRankIntroDialog is showing")
            return
        }
        ContributionRankIntroDialog().show(childFragmentManager)
    }
    
    override fun init() {
        // Only the height is passed; it comes from mDialogHeight.
        mBinding?.root?.setSize(null, mDialogHeight.toInt())
    
        mBinding?.root?.background = GradientBackgroundConfig().apply {
            this.shape = 0
            this.solidColor = ResourceHelper.getColor(R.color.it)
            // Both top and bottom corners are rounded by 12dp.
            this.topCornerRadius = ScreenUtils.dpToPx(12.0f)
            this.bottomCornerRadius = ScreenUtils.dpToPx(12.0f)
        }.createDrawable()
    
        mBinding?.imageView?.setImageUrl("https://static.example/as/app126-static/list/bj.png")
    
        mBinding?.shareButton?.background = GradientBackgroundConfig().apply {
            this.shape = 0
            this.solidColor = ResourceHelper.getColor(R.color.ux)
            this.setCornerRadius(ScreenUtils.dpToPx(8))
        }.createDrawable()
    
        mBinding?.backButton?.background = GradientBackgroundConfig().apply {
            this.shape = 0
            this.solidColor = ResourceHelper.getColor(R.color.ux)
            this.setCornerRadius(ScreenUtils.dpToPx(8))
        }.createDrawable()
    
        // The adapter must be on the pager before setupWithViewPager, because that call builds the
        // tabs from the adapter's page titles.
        val rankPagerAdapter = RankPagerAdapter(childFragmentManager)
        mPagerAdapter = rankPagerAdapter
        mBinding?.viewPager?.setAdapter(rankPagerAdapter)
        // Keeps up to three pages on each side of the current one alive, so their rank fragments
        // keep their subtype when the user switches tabs.
        mBinding?.viewPager?.setOffscreenPageLimit(3)
    
        mBinding?.tabLayout?.removeAllTabs()
        mBinding?.tabLayout?.setVisibility(View.VISIBLE)
        mBinding?.let { binding ->
            binding.tabLayout?.setupWithViewPager(binding.viewPager)
        }
    
        // Must run after setupWithViewPager, since the tabs exist only from then on. Because the
        // selection listener is added afterwards, setTabLayout has to style the initially selected
        // tab itself.
        setTabLayout()
    
        mBinding?.tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabUnselected(tab: TabLayout.Tab) {
                setTabTextColor(tab, ResourceHelper.getColor(R.color.v1), false)
            }
        
            override fun onTabSelected(tab: TabLayout.Tab) {
                setTabTextColor(tab, ResourceHelper.getColor(R.color.v7), true)
            
                // Let the selected page settle before updating the record toggle
                mBinding?.tabLayout?.postDelayed({ refreshRankingRecord() }, 50L)
            }
        
            // Reselecting a tab leaves the styling and the record toggle unchanged.
            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
    
        // Toggles the current page between the ranking list and the ranking record
        mBinding?.bottomBar?.setThrottledClickListener(500L) {
            // With no current page, only refreshRankingRecord runs, which resets the icon and
            // title to the non-record look.
            val rankFragment = mPagerAdapter?.rankFragment
            if (rankFragment != null) {
                val newSubType: Int
                // Only the switch to subtype 1 is reported.
                if (rankFragment.rankSubType == 1) {
                    newSubType = 0
                } else {
                    newSubType = 1
                    ContributionRankReport.report(8, 1, rankFragment.rankTimeType)
                }
                rankFragment.rankSubType = newSubType
                // The hint text is recomputed from the page's time type and its new subtype, and
                // the refresh indicator is switched on for that page.
                rankFragment.binding?.tvListTip?.text = RoomUiHelper.getHintText(rankFragment.rankTimeType, newSubType)
                rankFragment.binding?.refreshLayout?.setRefreshing(true)
            }
            // Runs after the subtype has been written, so the icon and title color match
            // newSubType.
            refreshRankingRecord()
        }
    
        // The report is sent only when a page exists, but the intro dialog is requested in either
        // case.
        mBinding?.shareButton?.setThrottledClickListener(200L) {
            val rankFragment = mPagerAdapter?.rankFragment
            if (rankFragment != null) {
                ContributionRankReport.report(6, 1, rankFragment.rankTimeType)
            }
            val viewSource = ActivityUtils.getViewSource(mBinding?.shareButton)
            showIntroDialog(viewSource)
        }
    
        mBinding?.backButton?.setThrottledClickListener(200L) {
            dismiss()
        }
    
        // Runs last, once the views and listeners are in place.
        initObserver()
    }
    
    /**
     * The window flags are set before inflation. Each lookup first stores its ID in missingId, so
     * on failure missingId holds the first view not found. For example, if iv_question is absent,
     * iv_bg and iv_close resolve, run exits, and the exception names iv_question.
     */
    override fun insertWholeViewInstead(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        initTransparentBackground()
        setCanceledOnTouchOutside(true)
        setWholeViewClickable(true)
        
        val rootView = inflater.inflate(R.layout.d9, container, false)
        
        var missingId = R.id.iv_bg
        run {
            val ivBg = ViewUtils2.findChildViewById(R.id.iv_bg, rootView) as YYNormalImageView? ?: return@run
            missingId = R.id.iv_close
            val ivClose = ViewUtils2.findChildViewById(R.id.iv_close, rootView) as ImageView? ?: return@run
            missingId = R.id.iv_question
            val ivQuestion = ViewUtils2.findChildViewById(R.id.iv_question, rootView) as ImageView? ?: return@run
            missingId = R.id.iv_ranking_record
            val ivRankingRecord = ViewUtils2.findChildViewById(R.id.iv_ranking_record, rootView) as ImageView? ?: return@run
            missingId = R.id.ll_ranking_record
            val llRankingRecord = ViewUtils2.findChildViewById(R.id.ll_ranking_record, rootView) as LinearLayout? ?: return@run
            missingId = R.id.tab_layout
            val tabLayout = ViewUtils2.findChildViewById(R.id.tab_layout, rootView) as TabLayout? ?: return@run
            missingId = R.id.tv_ranking_record
            val tvRankingRecord = ViewUtils2.findChildViewById(R.id.tv_ranking_record, rootView) as TextView? ?: return@run
            missingId = R.id.view_pager
            val viewPager = ViewUtils2.findChildViewById(R.id.view_pager, rootView) as RtlViewPager? ?: return@run
            
            // The root must be a ConstraintLayout, or this cast throws.
            mBinding = LayoutBinding2(
                rootView as ConstraintLayout,
                ivBg,
                ivClose,
                ivQuestion,
                ivRankingRecord,
                llRankingRecord,
                tabLayout,
                tvRankingRecord,
                viewPager
            )
            // Returns from insertWholeViewInstead itself, so the throw below is reached only when
            // a lookup returns null.
            return rootView
        }
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
    
    companion object {
        /**
         * Log tag passed to LogHelper3 in setTabLayout.
         */
        const val TAG = "RoomContributionRankDialog#"

        /** The back button's click: closes the dialog. */
        @JvmStatic
        fun onCloseClick(dialog: RoomContributionRankDialog): Any? {
            dialog.dismiss()
            return Unit
        }
    }
}
