/*
 * Builds a ranking fragment whose view has a tab strip linked to a pager of ranking pages, plus a
 * ranking-record entry made of an icon and a label. Factory packs the rank type, pre-rank flag and
 * starting time tab into the arguments, and deferCreateView reads them back, binds the required
 * views, creates the pager adapter and gives each tab a styled custom title view. The binding and
 * adapter fields stay null until deferCreateView runs, so setHighlighted and the tab styling
 * change nothing before then. Later tab selections go to a RegionTabListener, and styleTab
 * recolors one tab's title.
 */
package sg.dalvadex.live.ranking.room

import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import sg.cymeza.voicechat.setThrottledClickListener

import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.tabs.TabLayout
import com.yy.iheima.tab.LazyLoaderFragment

import sg.cymeza.voicechat.DimenUtils
import sg.cymeza.voicechat.GradientBackgroundConfig
import sg.cymeza.voicechat.LogHelper3
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.RankTabPagerAdapter
import sg.cymeza.voicechat.RegionRankBinding
import sg.cymeza.voicechat.RegionTabListener
import sg.cymeza.voicechat.ResourceHelper
import sg.cymeza.voicechat.SwitchCallable
import sg.cymeza.voicechat.ViewExtensions
import sg.cymeza.voicechat.ViewLookup
import sg.dalvadex.live.widget.RtlViewPager

/**
 * 地区排行榜
 */
class RegionRankFragment : LazyLoaderFragment() {
    /**
     * Holds the root layout and the five required child views. It is null until deferCreateView
     * finds all of them.
     */
    var binding: RegionRankBinding? = null

    var pagerAdapter: RankTabPagerAdapter? = null

    override fun onInitContent(savedInstanceState: Bundle?) {
        super.onInitContent(savedInstanceState)
        contentView?.setBackgroundColor(ResourceHelper.getColor(R.color.a4y))
    }

    override fun deferCreateView(savedInstanceState: Bundle?) {
        super.deferCreateView(savedInstanceState)

        val view = inflater.inflate(R.layout.ew, container, false)
        // 查找布局中必需的视图，缺失时抛出异常
        var missingId = R.id.iv_ranking_record
        // Stays null unless every lookup succeeds, and the throw below depends on that.
        var rootLayout: ConstraintLayout? = null
        val rankingRecordIcon = ViewLookup.findChild(R.id.iv_ranking_record, view) as ImageView?
        if (rankingRecordIcon != null) {
            missingId = R.id.ll_ranking_record
            val rankingRecordLayout = ViewLookup.findChild(R.id.ll_ranking_record, view) as LinearLayout?
            if (rankingRecordLayout != null) {
                missingId = R.id.tab_layout
                val tabLayout = ViewLookup.findChild(R.id.tab_layout, view) as TabLayout?
                if (tabLayout != null) {
                    missingId = R.id.tv_ranking_record
                    val rankingRecordText = ViewLookup.findChild(R.id.tv_ranking_record, view) as TextView?
                    if (rankingRecordText != null) {
                        missingId = R.id.view_pager
                        val pager = ViewLookup.findChild(R.id.view_pager, view) as RtlViewPager?
                        if (pager != null) {
                            // The cast throws if the inflated root is not a ConstraintLayout.
                            rootLayout = view as ConstraintLayout
                            binding = RegionRankBinding(
                                rootLayout,
                                rankingRecordIcon,
                                rankingRecordLayout,
                                tabLayout,
                                rankingRecordText,
                                pager
                            )
                        }
                    }
                }
            }
        }
        if (rootLayout == null) {
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(missingId)
            )
        }
        setContentView(rootLayout)
        // When the arguments or keys are missing, the values fall back to rank type 4, pre-rank 0
        // and time tab 0 (DEFAULT_VALUE).
        val tabType = arguments?.getInt(SELECT_TAB_TYPE_EXTRA, 4)
            ?: 4
        val preRank = arguments?.getInt(PRE_RANK_TAB_EXTRA, 0) ?: 0
        val rankTime = arguments?.getInt(SELECT_TAB_TIME_TYPE_EXTRA, DEFAULT_VALUE)
            ?: 0
        // Runs after binding is set, so the icon and label exist. Only preRank == 1 highlights
        // them.
        setHighlighted(preRank == 1)
        pagerAdapter = RankTabPagerAdapter(childFragmentManager, tabType, preRank)
        binding?.pager?.adapter = pagerAdapter
        // Keeps up to three pages on each side of the current page alive.
        binding?.pager?.offscreenPageLimit = 3

        // Old tabs are cleared, and then setupWithViewPager builds one tab per adapter page from
        // its titles.
        binding?.tabLayout?.removeAllTabs()
        binding?.tabLayout?.visibility = View.VISIBLE
        binding?.tabLayout?.setupWithViewPager(binding?.pager)
        // getTabAt returns null when rankTime is outside the tab range, so in that case no tab is
        // selected here.
        binding?.tabLayout?.getTabAt(rankTime)?.select()
        binding?.pager?.setCurrentItem(rankTime, true)
        val tabCount = binding?.tabLayout?.tabCount ?: 0
        LogHelper3.logValue("setTabLayout(): mTabLayout.getTabCount()=", tabCount, "RegionRankFragment#")
        // 为每个 tab 设置自定义标题视图
        for (i in 0 until tabCount) {
            val tab = binding?.tabLayout?.getTabAt(i)
            tab?.apply {
                customView = LayoutInflater.from(context)
                    .inflate(R.layout.bo, binding?.tabLayout, false)
                customView?.run {
                    val text = findViewById<TextView>(com.appsflyer.R.id.title)
                    text?.run {
                        // Each title gets a rectangle background with 8 dp rounded corners, filled
                        // with color uz.
                        val gradientConfig = GradientBackgroundConfig().apply {
                            shape = GradientDrawable.RECTANGLE
                            solidColor = ResourceHelper.getColor(R.color.uz)
                            setCornerRadius(DimenUtils.dpToPx(8))
                        }
                        background = gradientConfig.createDrawable()
                        this.text = pagerAdapter?.getPageTitle(i) ?: ""

                        // Only the tab that matches the pager's current item gets color v7 and
                        // bold type. The other tabs keep the layout's default style.
                        if (binding?.pager != null && i == binding?.pager!!.currentItem) {
                            setTextColor(ResourceHelper.getColor(R.color.v7))
                            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                        }
                    }
                }
            }
        }
        // The listener is added after the earlier select(), so that first selection never reaches
        // it. This is why the loop above styles the current tab by hand.
        binding?.tabLayout?.addOnTabSelectedListener(RegionTabListener(this))
        binding?.rankingRecordLayout?.let {
            val action = SwitchCallable(this, 5)
            // Registers the click with a 500 ms throttle interval, and each click invokes the
            // SwitchCallable built with this fragment and 5.
            it.setThrottledClickListener(500L) { action.invoke() }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Drops the support library's saved child-fragment state before super.onCreate reads it.
        // The pager adapter created in deferCreateView then supplies the pages instead of restored
        // ones.
        savedInstanceState?.remove("android:support:fragments")
        super.onCreate(savedInstanceState)
    }

    companion object {

        const val DEFAULT_VALUE = 0

        /**
         * Finds the title TextView inside the tab's custom view and sets its color and its bold or
         * normal style. A tab with no custom view or no title is left unchanged.
         */
        @JvmStatic
        fun styleTab(
            fragment: RegionRankFragment,
            tab: TabLayout.Tab,
            color: Int,
            bold: Boolean
        ) {
            tab.customView?.run {
                val text = findViewById<TextView>(com.appsflyer.R.id.title)
                text?.run {
                    setTextColor(color)
                    typeface = Typeface.defaultFromStyle(if (bold) Typeface.BOLD else Typeface.NORMAL)
                }
            }
        }

        /**
         * 当前排行榜的排行榜类型
         */
        internal const val SELECT_TAB_TYPE_EXTRA = "tab_rank_type"

        /**
         * 是否是前期冲榜榜单: 0 否  1 是
         */
        internal const val PRE_RANK_TAB_EXTRA = "isPreRank"

        /**
         * 获取当前排行榜的排行榜的时间
         */
        private const val SELECT_TAB_TIME_TYPE_EXTRA = "tab_rank_time_type"
    }

    /**
     * 创建懒加载的 fragment
     */
    internal object Factory {
        @JvmStatic
        fun newInstance(tabType: Int, preRank: Int, tabTimeType: Int): RegionRankFragment {
            RegionRankFragment().apply {
                val args = Bundle()
                args.putBoolean("lazy_load", true)
                args.putInt(SELECT_TAB_TYPE_EXTRA, tabType)
                args.putInt(PRE_RANK_TAB_EXTRA, preRank)
                args.putInt(SELECT_TAB_TIME_TYPE_EXTRA, tabTimeType)
                arguments = args
                return this
            }
        }
    }

    /**
     * Switches the ranking-record icon between drawables a98 and a97 and its label between colors
     * v7 and v1.
     */
    fun setHighlighted(highlighted: Boolean) {
        if (highlighted) {
            binding?.rankingRecordIcon?.setImageResource(R.drawable.a98)
            binding?.rankingRecordText?.setTextColor(ResourceHelper.getColor(R.color.v7))
        } else {
            binding?.rankingRecordIcon?.setImageResource(R.drawable.a97)
            binding?.rankingRecordText?.setTextColor(ResourceHelper.getColor(R.color.v1))
        }
    }
}
