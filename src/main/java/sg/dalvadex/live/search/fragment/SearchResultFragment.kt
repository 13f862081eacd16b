/*
 * The result screen: a tab bar over a pager of result pages. It binds the two views, gives the
 * pager a SearchResultPagerAdapter built from this fragment's arguments, and links the tabs to the
 * pager. It then selects the starting page from search_page_type. setCurrentPage converts a page
 * type (2 all, 3 user, 4 room, matching BaseSearchListFragment's PAGE_ constants) into a pager
 * index, and it can be called again later to switch pages.
 */
package sg.dalvadex.live.search.fragment

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import sg.ixvalin.live.uidesign.tab.UITabLayoutAndMenuLayout
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.MainTabBinding
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.SearchResultPagerAdapter
import sg.cymeza.voicechat.ViewBindingSupport
import sg.cymeza.voicechat.getTabChildrenCount
import sg.cymeza.voicechat.resetIndicatorWidth
import sg.dalvadex.live.widget.RtlViewPager

class SearchResultFragment : BaseSearchFragment() {

    lateinit var binding: MainTabBinding

    private val logTag = "search>SearchResultFragment"

    override fun deferCreateView(savedInstanceState: Bundle?) {
        super.deferCreateView(savedInstanceState)

        // bind the required child views; a missing one fails with its resource name
        val view = layoutInflater.inflate(R.layout.f0, container, false)
        // Tracks which view is being looked up, so the exception at the end names the first one
        // that is missing.
        var missingId = R.id.layout_tab
        val tabLayout = ViewBindingSupport.findChildViewById(R.id.layout_tab, view) as UITabLayoutAndMenuLayout?
        if (tabLayout != null) {
            missingId = R.id.view_pager
            val viewPager = ViewBindingSupport.findChildViewById(R.id.view_pager, view) as RtlViewPager?
            if (viewPager != null) {
                val root = view as ConstraintLayout
                binding = MainTabBinding(root, tabLayout, viewPager)

                setContentView(root)

                // The pager adapter receives the same arguments this fragment was given.
                binding.viewPager.adapter = SearchResultPagerAdapter(childFragmentManager, arguments)
                //preload this two pages
                binding.viewPager.offscreenPageLimit = 2

                binding.tabLayout.apply {
                    setupWithPager(this@SearchResultFragment.binding.viewPager, R.layout.l2)

                    tabLayout?.apply {
                        // Posted, so the indicator width is reset after this setup pass instead of
                        // during it.
                        post {
                            resetIndicatorWidth(this, getTabChildrenCount(this, 3))
                        }
                    }
                }

                arguments?.let {
                    // Without the key, no page is selected here and the pager stays on its first
                    // page.
                    if (it.containsKey("search_page_type")) {
                        //根据搜索的PageType，确定展示的pager
                        setCurrentPage(arguments?.getInt("search_page_type") ?: 2)
                    }
                }
                return
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * For example, type 4 gives index 2, and an unknown type such as 0 falls back to index 0, the
     * all page.
     */
    fun setCurrentPage(type: Int) {
        LogFacade.info(logTag, "setCurrentPage pageType: $type")
        // map the page type to the pager index
        val index = when (type) {
            2 -> 0
            3 -> 1
            4 -> 2
            else -> 0
        }

        binding.viewPager.currentItem = index
    }
}
