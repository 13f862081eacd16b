/*
 * Inflates the home content layout from a stub and connects its view pager to a fragment-backed
 * adapter. It then moves the pager whenever a tab-switch event arrives from PrepareTagViewModel,
 * which is looked up in the host activity's ViewModelStore in the same way as in the other home
 * components.
 */
package sg.dalvadex.live.home.component

import sg.cymeza.voicechat.ChatContext
import sg.cymeza.voicechat.ComponentViewModels
import sg.cymeza.voicechat.HomeContentBinding
import sg.cymeza.voicechat.HomeFragmentBinding
import sg.cymeza.voicechat.HomePagerAdapter
import sg.cymeza.voicechat.LazyUtils
import sg.cymeza.voicechat.PrepareTagViewModel
import sg.evreria.arch.mvvm.ViewComponent
import sg.dalvadex.live.home.HomeEvent

class HomeContentComponent(lifecycleOwner: ChatContext, viewBinding: HomeFragmentBinding) :
    ViewComponent(lifecycleOwner) {
    /**
     * The lambda dereferences getActivity() with !!, so the first access must happen while an
     * activity is attached.
     */
    val viewModel: PrepareTagViewModel by ComponentViewModels.createViewModelLazy(
        this,
        PrepareTagViewModel::class,
        { getActivity()!!.viewModelStore },
        null
    )
    val viewBinding: HomeFragmentBinding
    /**
     * Inflation happens on first access and the result is kept, so the stub is inflated only once.
     */
    val contentBinding: HomeContentBinding by LazyUtils.lazyNone {
        HomeContentBinding.bind(
            viewBinding.homeContentStub.inflate()
        )
    }
    var pagerAdapter: HomePagerAdapter? = null

    init {
        this.viewBinding = viewBinding
    }

    override fun onCreate() {
        super.onCreate()
        val activity = getActivity()
        activity?.let {
            val list = HomePagerAdapter.TAB_INDEXES
            pagerAdapter = HomePagerAdapter(it.supportFragmentManager)
            contentBinding.homeViewPager.adapter = pagerAdapter
            // Pages up to four positions away from the current one stay created.
            contentBinding.homeViewPager.offscreenPageLimit = 4
        }
        // The pager follows the bottom tab that was switched to.
        viewModel.eventSource.observe(this) { event ->
            if (event is HomeEvent.TabSwitchEvent) {
                contentBinding.homeViewPager.setCurrentItem(event.tabIndex, event.smoothScroll)
            }
        }
    }
}
