/*
 * Builds and drives the home screen's four-tab bottom bar. A preference flag picks one of two tab
 * implementations when tabs is first read. onCreate prepares it, selects the tab named by the
 * launching intent's "tab" extra (or tab 0), then follows TabEvent messages from the
 * activity-shared PrepareTagViewModel. selectTab restyles the old and new tab through onUpdate,
 * posts a TabSwitchEvent, and posts a RefreshPageEvent when a non-visitor re-taps the current tab.
 * Both implementations dismiss the IM module's loading state, at once if the module is installed
 * or else from its callback.
 */
package sg.dalvadex.live.home.component

import androidx.lifecycle.MutableLiveData
import android.os.Build
import android.view.View
import android.view.ViewStub

import androidx.core.view.isInvisible
import androidx.core.view.isVisible

import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.BottomTabBinding
import sg.cymeza.voicechat.HomeFragmentBinding
import sg.cymeza.voicechat.HomePagerAdapter
import sg.cymeza.voicechat.PrefsFactory
import sg.cymeza.voicechat.PrepareTagViewModel
import sg.cymeza.voicechat.ImChatModule
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.LoadingStateSource
import sg.cymeza.voicechat.LoginStateManager
import sg.cymeza.voicechat.MainTabsBinding
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.PlainTabsBinding
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.StateCallback2
import sg.cymeza.voicechat.StyledTabBinding
import sg.cymeza.voicechat.dpToPx
import sg.cymeza.voicechat.isCompactLayout
import sg.cymeza.voicechat.lazyNone
import sg.cymeza.voicechat.lazyViewModel
import sg.cymeza.voicechat.setDebouncedClickListener
import sg.cymeza.voicechat.setMargins
import sg.cymeza.voicechat.setWidth
import sg.dalvadex.live.home.HomeEvent
import sg.evreria.arch.mvvm.ViewComponent

/**
 * Home底部的 TAB.
 */
class HomeBottomComponent(
    lifecycleOwner: LifecycleProvider, private val viewBinding: HomeFragmentBinding
) : ViewComponent(lifecycleOwner) {

    /**
     * Scoped to the host activity's store, so it is shared with that activity's other components;
     * getActivity() must be non-null on first read, which happens in onCreate.
     */
    private val viewModel by lazyViewModel(PrepareTagViewModel::class, { getActivity()!!.viewModelStore }, null)
    /**
     * -1 means nothing selected yet; onUpdate's bounds check ignores it, so the first selectTab
     * only highlights the new tab.
     */
    private var currentTab = -1

    /**
     * The home tab config switch as last stored by the app config update; on by default.
     */
    private val isNewHomeUI: Boolean
        get() = PrefsFactory.getPrefs("app_status").getBoolean("enable_main_page_tab_config", true)

    /**
     * Lazy, so the preference is read once, on first access; a later change of the flag does not
     * swap this component's implementation.
     */
    private val tabs = lazyNone {
        if (isNewHomeUI) StyledBottomTabs(viewBinding) else PlainBottomTabs(viewBinding)
    }

    override fun onCreate() {
        super.onCreate()
        // Must run before any selectTab, because onUpdate reads layoutBottomTabs, a lateinit array
        // filled in onReady.
        tabs.value.onReady()

        // 启动的Intent指定了目标tab
        val tab = getActivity()?.intent?.getStringExtra("tab")
        // An unknown or missing tab name falls back to index 0, and the switch event carries
        // smoothScroll = false.
        selectTab(HomePagerAdapter.TAB_INDEXES[tab] ?: 0, smoothScroll = false)
        viewModel.eventSource.observe(this) { event ->
            if (event is HomeEvent.TabEvent) {
                selectTab(HomePagerAdapter.TAB_INDEXES[event.tab] ?: 0, smoothScroll = false)
            }
        }
    }

    /**
     * 切换Tab.
     *
     * @param tab 需切换到的目标tab
     * @param refreshSame 是否刷新对应tab，默认值为false
     * @param smoothScroll 是否采用滑动切换tab，默认值为false
     */
    fun selectTab(tab: Int, refreshSame: Boolean = false, smoothScroll: Boolean = false) {
        // The new tab is highlighted before the old one is cleared; skipped when the tab is
        // already current, so repeated taps do not restyle it.
        if (tab != currentTab) {
            tabs.value.onUpdate(tab, true)
            tabs.value.onUpdate(currentTab, false)
        }
        // Posted even when the tab is unchanged.
        viewModel.onHomeEvent(HomeEvent.TabSwitchEvent(tab, smoothScroll))
        val prevTab = currentTab
        currentTab = tab
        // 通知页面刷新
        if (refreshSame && prevTab == tab && !LoginStateManager.isVisitor) {
            viewModel.onHomeEvent(HomeEvent.RefreshPageEvent)
        }
    }

    /** Dismisses the IM module's loading state and follows its result. */
    private fun onImChatReady() {
        ImChatModule.getModuleInstance(LoadingStateSource::class.java)?.dismissLoading()
        ImChatModule.getModuleInstance(LoadingStateSource::class.java)?.resultLiveData?.observe(getOwner()) { result ->
        }
    }

    /**
     * Styled variant: each tab's selected width is derived from its label's measured width, and
     * unselected tabs get width 0.
     */
    inner class StyledBottomTabs(viewBinding: HomeFragmentBinding) : StateCallback2 {
        /** The IM module's load result code for the chat tab (HomeBottomCallback feeds it). */
        val state = MutableLiveData<Int>()

        /**
         * The bottom bar may still be a ViewStub, which is inflated here; a missing view fails in
         * requireNotNull.
         */
        private val binding = MainTabsBinding.bind(viewBinding.rootView.findViewById<View>(R.id.homeBottom).let {
            if (it is ViewStub) it.inflate() else requireNotNull(it)
        })
        private lateinit var layoutBottomTabs: Array<StyledTabBinding>
        /**
         * Selected-state width in pixels per tab, indexed like layoutBottomTabs, filled in onReady
         * and read by onUpdate.
         */
        private val tabWidths = arrayOf(0, 0, 0, 0)

        override fun onReady() {
            layoutBottomTabs = arrayOf(binding.homeTab, binding.roomTab, binding.messageTab, binding.meTab)
            // Observed only to log the result code.
            state.observe(getOwner()) { code ->
                LogFacade.info("HomeBottomComponent", "chat tab IM result=$code")
            }
            val defIconIds = arrayOf(R.drawable.z_, R.drawable.zl, R.drawable.zh, R.drawable.zd)
            val selIconIds = arrayOf(R.drawable.zb, R.drawable.zn, R.drawable.zj, R.drawable.zf)
            val labelIds = arrayOf(R.string.pz, R.string.q4, R.string.q1, R.string.q0)
            repeat(layoutBottomTabs.size) { i ->
                layoutBottomTabs[i].apply {
                    ivBottomTabDef.setImageResource(defIconIds[i])
                    selIcon.setImageResource(selIconIds[i])
                    val label = NewResourceUtils.getString(labelIds[i])
                    this.label.text = label
                    val textWidth = this.label.paint.measureText(label).toInt()
                    // If 77dp of fixed space plus the label would exceed 150dp, the label shrinks
                    // to 13sp.
                    if (dpToPx(77f) + textWidth > dpToPx(150f)) {
                        this.label.textSize = 13f
                    }
                    // Measured again after any size change, capped at 150dp, plus 1px. At density
                    // 2, 77dp is 154px: a 100px label gives min(254, 300) + 1 = 255, and a label
                    // still 170px after shrinking gives min(324, 300) + 1 = 301.
                    tabWidths[i] = minOf(dpToPx(77f) + this.label.paint.measureText(label).toInt(), dpToPx(150f)) + 1
                    root.setDebouncedClickListener {
                        // refreshSame = true makes a tap on the current tab request a page
                        // refresh.
                        selectTab(i, refreshSame = true)
                    }
                }
            }
            // If the IM module is not installed yet, the callback does the dismissal later;
            // otherwise it happens now.
            if (!ImChatModule.isInstalled(false)) {
                ImChatModule.registerCallback(object : ImChatModule.ModuleCallback {
                    override fun call() = onImChatReady()
                })
            } else {
                onImChatReady()
            }
        }

        override fun onUpdate(index: Int, selected: Boolean) {
            // Skips currentTab's initial -1 and any index past the four tabs.
            if (index < 0 || index >= layoutBottomTabs.size) return
            setWidth(if (selected) tabWidths[index] else 0, layoutBottomTabs[index].root)
            layoutBottomTabs[index].llBottomTabSel.isInvisible = !selected
            layoutBottomTabs[index].ivBottomTabDef.isVisible = !selected
            // The spacer's margins mirror between layouts: the regular layout pulls its right
            // edge, the compact one its left. A selected tab is offset by half its width; an
            // unselected one by 20dp and moved down 4dp.
            if (!isCompactLayout) {
                if (selected) {
                    layoutBottomTabs[index].viewSpace.setMargins(0, 0, -tabWidths[index] / 2, 0)
                } else {
                    layoutBottomTabs[index].viewSpace.setMargins(0, dpToPx(4), dpToPx(-20), 0)
                }
            } else {
                if (!selected) {
                    layoutBottomTabs[index].viewSpace.setMargins(dpToPx(-20), dpToPx(4), 0 ,0)
                } else {
                    layoutBottomTabs[index].viewSpace.setMargins(-tabWidths[index] / 2 , 0 , 0 ,0)
                }
            }
        }
    }

    /**
     * Plain variant: tabs keep their width and only swap icons and spacer margins.
     */
    private inner class PlainBottomTabs(viewBinding: HomeFragmentBinding) : StateCallback2 {
        private val binding = PlainTabsBinding.bind(viewBinding.rootView.findViewById<View>(R.id.homeBottom).let {
            if (it is ViewStub) it.inflate() else requireNotNull(it)
        })
        private lateinit var layoutBottomTabs: Array<BottomTabBinding>

        override fun onReady() {
            layoutBottomTabs = arrayOf(binding.tab0, binding.tab1, binding.tab2, binding.tab3)
            val defIconIds = arrayOf(
                R.drawable.za,
                R.drawable.zm,
                R.drawable.zi,
                R.drawable.ze
            )
            val selIconIds = arrayOf(
                R.drawable.zc,
                R.drawable.zo,
                R.drawable.zk,
                R.drawable.zg
            )
            repeat(layoutBottomTabs.size) { i ->
                layoutBottomTabs[i].apply {
                    defIcon.setImageResource(defIconIds[i])
                    selIcon.setImageResource(selIconIds[i])
                    root.setDebouncedClickListener {
                        selectTab(i, refreshSame = true)
                    }
                }
            }
            if (!ImChatModule.isInstalled(false)) {
                ImChatModule.registerCallback(object : ImChatModule.ModuleCallback {
                    override fun call() = onImChatReady()
                })
            } else {
                onImChatReady()
            }
            // On API 35 and above the bar gets a different background drawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                binding.bottomBar.setBackgroundResource(R.drawable.fj)
            }
        }

        override fun onUpdate(index: Int, selected: Boolean) {
            if (index < 0 || index >= layoutBottomTabs.size) return
            layoutBottomTabs[index].apply {
                selLayout.isInvisible = !selected
                defIcon.isVisible = !selected
                if (!isCompactLayout) {
                    if (selected) {
                        // The selected offset is a fixed -38dp here, not half a measured width as
                        // in the styled variant.
                        spaceView.setMargins(0, 0, dpToPx(-38), 0)
                    } else {
                        spaceView.setMargins(0, dpToPx(4), dpToPx(-20), 0)
                    }
                } else {
                    if (!selected) {
                        spaceView.setMargins(dpToPx(-20), dpToPx(4), 0, 0)
                    } else {
                        spaceView.setMargins(dpToPx(-38), 0, 0, 0)
                    }
                }
            }
        }
    }

}
