/*
 * Shows four ranking pages in a ViewPager linked to a TabLayout. onCreate reads the "rankTimeType"
 * and "tab" intent extras. It passes the chosen period index to RegionRankPagerAdapter and opens
 * the chosen page. It then styles the window for that page and gives every tab a custom view that
 * highlights the current one. Later tab and page changes go to HomeRankTabListener and
 * HomeRankPageListener, which receive this activity; styleTab restyles one tab's title and
 * indicator.
 */
package sg.dalvadex.live.ranking.home

import sg.ixvalin.live.image.YYNormalImageView
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import sg.cymeza.voicechat.AbstractTaskHandler
import sg.cymeza.voicechat.ActivityHomeRankBinding
import sg.cymeza.voicechat.ActivityUtils
import sg.cymeza.voicechat.GradientBackgroundConfig
import sg.cymeza.voicechat.HomeRankPageListener
import sg.cymeza.voicechat.HomeRankTabListener
import sg.cymeza.voicechat.ListUtils4
import sg.cymeza.voicechat.LogHelper3
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.QuestionClickAction
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceHelper
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.RoomUiHelper
import sg.cymeza.voicechat.ScreenUtils
import sg.cymeza.voicechat.SystemUiHelper
import sg.cymeza.voicechat.ViewExtensions
import sg.cymeza.voicechat.ViewUtils2
import sg.cymeza.voicechat.applyNavigationBarColor
import sg.dalvadex.live.ranking.room.RegionRankPagerAdapter

class HomeRankActivity : AbstractTaskHandler() {
    @JvmField
    var binding: ActivityHomeRankBinding? = null
    /**
     * Index of the open page, 0 to 3, set in onCreate from the "tab" extra.
     */
    @JvmField
    var selectedTab = 0

    @JvmField
    var pagerAdapter: RegionRankPagerAdapter? = null

    // Each title falls back to the older resource lookup if the new one fails
    @JvmField
    val tabTitles: ArrayList<Pair<Int, String>> = ListUtils4.newArrayList(
        Pair(1, try { NewResourceUtils.getString(R.string.aci) } catch (e: Exception) { ResourceUtils.getString(R.string.aci) }),
        Pair(4, try { NewResourceUtils.getString(R.string.ae9) } catch (e: Exception) { ResourceUtils.getString(R.string.ae9) }),
        Pair(2, try { NewResourceUtils.getString(R.string.a9k) } catch (e: Exception) { ResourceUtils.getString(R.string.a9k) }),
        Pair(3, try { NewResourceUtils.getString(R.string.ac8) } catch (e: Exception) { ResourceUtils.getString(R.string.ac8) }))

    /**
     * Maps a page index to a type id for the navigation bar color and the banner on ivBg. Page 0
     * takes its bar color from R.color.g0 instead of RoomUiHelper. Indexes outside 0 to 3 change
     * nothing.
     */
    fun applyWindowStyle(tab: Int) {
        when(tab) {
            0 -> {
                applyNavigationBarColor(window, ResourceHelper.getColor(R.color.g0))
                RoomUiHelper.applyRoomBanner(1, binding?.root, binding?.ivBg as YYNormalImageView?, true)
            }
            1 -> {
                applyNavigationBarColor(window, RoomUiHelper.getColor(4))
                RoomUiHelper.applyRoomBanner(4, binding?.root, binding?.ivBg as YYNormalImageView?, true)
            }
            2 -> {
                applyNavigationBarColor(window, RoomUiHelper.getColor(2))
                RoomUiHelper.applyRoomBanner(2, binding?.root, binding?.ivBg as YYNormalImageView?, true)
            }
            3 -> {
                applyNavigationBarColor(window, RoomUiHelper.getColor(3))
                RoomUiHelper.applyRoomBanner(3, binding?.root, binding?.ivBg as YYNormalImageView?, true)
            }
        }
    }

    override fun isIMQuickFragmentActivity(): Boolean {
        return true
    }

    override fun finish() {
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHomeRankBinding.inflate(layoutInflater)
        // Later steps reach the views only through binding?, so binding must be set before
        // anything else runs.
        setContentView(binding!!.root)
        // The tab and pager setup runs only while the activity is alive. The two click listeners
        // below are attached either way.
        if (!ActivityUtils.isFinishingOrDestroyed(this)) {
            SystemUiHelper.setTransparentStatusBar(window)
            var statusBarHeight = ScreenUtils.getWindowStatusBarHeight(window)
            // A window that reports a status bar height of 0 gets a 50dp spacer instead.
            if (statusBarHeight == 0) {
                statusBarHeight = ScreenUtils.dpToPx(50)
            }
            binding?.spaceStatusBar?.let { with(ViewExtensions) { it.setSize(null, statusBarHeight) } }
            val tabSize = tabTitles.size
            binding?.ivBack?.let {
                val backColor = GradientBackgroundConfig().apply {
                    shape = GradientDrawable.RECTANGLE
                    solidColor = NewResourceUtils.getColor(R.color.ux)
                    setCornerRadius(ScreenUtils.dpToPx(8))
                }
                it.background = backColor.createDrawable()
            }
            val intent = intent
            // A missing extra becomes "1". Then "7" gives 1, "9" gives 2, and "1" or any other
            // value gives 0, which is passed to the adapter as the last argument.
            val type = intent?.getStringExtra("rankTimeType") ?: "1"
            val typeInt: Int = when(type) {
                "7" -> {
                    1
                }
                "9" -> {
                    2
                }
                else -> {
                    0
                }
            }

            pagerAdapter = RegionRankPagerAdapter(
                supportFragmentManager, tabTitles, 1, typeInt
            )
            binding?.viewPager?.adapter = pagerAdapter
            // Old tabs are cleared first; setupWithViewPager then builds one tab per adapter page
            // from its page titles.
            binding?.tabLayout?.removeAllTabs()
            binding?.tabLayout?.visibility = View.VISIBLE
            binding?.let { it.tabLayout?.setupWithViewPager(it.viewPager) }
            // ViewPager keeps this many pages on each side of the current one. With four tabs,
            // every page stays loaded.
            binding?.viewPager?.setOffscreenPageLimit(tabSize)

            // A missing extra becomes "room", which falls to the else branch. For example,
            // "givers" opens index 2 and "receivers" opens index 3.
            val tabs = intent?.getStringExtra("tab") ?: "room"
            val position: Int = when(tabs) {
                "wealthy" -> {
                    1
                }
                "givers" -> {
                    2
                }
                "receivers" -> {
                    3
                }
                else -> {
                    0
                }
            }

            selectedTab = position
            // The window is styled and the page selected before the custom tab views exist. The
            // loop below therefore reads the current item that was already set.
            applyWindowStyle(selectedTab)
            binding?.tabLayout?.getTabAt(selectedTab)?.select()
            binding?.viewPager?.setCurrentItem(selectedTab, true)

            // With no binding, the count is 0 and the loop is skipped.
            val tabCount = binding?.tabLayout?.tabCount ?: 0
            LogHelper3.log("setTabLayout(): mTabLayout.getTabCount()=",
                tabCount,
                "HomeRankActivity#")
            for (i in 0 until tabCount) {
                val tab = binding?.tabLayout?.getTabAt(i)
                if (tab != null) {
                    // The view is inflated with attachToRoot false, because setCustomView adds it
                    // to the tab itself.
                    val v = LayoutInflater.from(this).inflate(R.layout.of, binding?.tabLayout, false)
                    tab.setCustomView(v)
                    val customView = tab.customView
                    if (customView != null) {
                        val titleView = customView.findViewById<TextView>(R.id.title)
                        val indicator = tab.customView?.findViewById<View>(R.id.view_indicator)
                        if (indicator != null) {
                            // Each indicator gets a rectangle in R.color.no with 2dp corners.
                            // Whether it shows depends on the selection check below.
                            val indicatorConfig = GradientBackgroundConfig().apply {
                                shape = GradientDrawable.RECTANGLE
                                solidColor = ResourceHelper.getColor(R.color.no)
                                setCornerRadius(ScreenUtils.dpToPx(2))
                            }
                            indicator.background = indicatorConfig.createDrawable()
                        }
                        if (titleView != null) {
                            titleView.text = pagerAdapter?.getPageTitle(i) ?: ""
                            val viewPager = binding?.viewPager
                            // Only the tab matching the pager's current item gets a visible
                            // indicator, the R.color.no text color and bold type. The other tabs
                            // keep their layout defaults.
                            if (viewPager != null && i == viewPager.currentItem) {
                                indicator?.let { ViewUtils2.show(it) }
                                titleView.setTextColor(ResourceHelper.getColor(R.color.no))
                                titleView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                            }
                        }
                    }
                }
            }

            // Both listeners are added only after the initial selection and styling, so those
            // first calls do not reach them.
            binding?.tabLayout?.addOnTabSelectedListener(HomeRankTabListener(this))
            binding?.viewPager?.addOnPageChangeListener(HomeRankPageListener(this))
        }
        // Taps within 200ms of the last one are ignored. The action gets this activity and the
        // value 3.
        binding?.ivQuestion?.let { with(ViewExtensions) { it.setThrottledClickListener(200L) { QuestionClickAction(this@HomeRankActivity, 3).invoke() } } }
        // This calls super.finish(), which is the same as finish() here because the override only
        // delegates.
        binding?.ivBack?.let { with(ViewExtensions) { it.setThrottledClickListener(200L) { super.finish() } } }
    }

    companion object {
        /**
         * Index 0 is also the page onCreate falls back to for an unknown "tab" extra.
         */
        const val DEFAULT_INDEX: Int = 0

        @JvmStatic
        fun styleTab(activity: HomeRankActivity, tab: TabLayout.Tab, selectedColor: Int, isSelected: Boolean) {
            tab.customView?.also {
                val tvTitle: TextView? = it.findViewById(R.id.title)
                val vIndicator = it.findViewById<View>(R.id.view_indicator)
                tvTitle?.also { t ->
                    t.setTextColor(selectedColor)
                    if (isSelected) {
                        ViewUtils2.show(vIndicator)
                        t.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    } else {
                        ViewUtils2.hide(vIndicator)
                        t.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    }
                }
            }
        }
    }
}
