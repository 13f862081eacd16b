/*
 * Shows the multi-room theme tabs in a tab layout and pager, loads them lazily, and reloads them
 * when the room's media or multi-room type changes. deferCreateView builds the view, links the
 * pager to the tabs, and subscribes to activity-scoped view model data, a session model state and
 * an event bus key, all tied to the view lifecycle. loadData2 and checkLoadData2 check setup,
 * network and connection state, then ask the theme view model for tabs. showLoadState switches
 * between the loading, empty or error, and content views. Room listeners are added in
 * onViewCreated and removed in onDestroyView, which also records the current sub-tab.
 */
package sg.dalvadex.live.component.multiroomtheme.theme

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import com.google.android.material.tabs.TabLayout
import com.yy.iheima.tab.LazyLoaderFragment

import sg.cymeza.voicechat.DispatchFunction
import sg.cymeza.voicechat.FragmentObserverDispatcher
import sg.cymeza.voicechat.LiveEventBus
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.LogHelper3
import sg.cymeza.voicechat.MicConnectListenerAdapter2
import sg.cymeza.voicechat.MultiRoomThemeViewModel2
import sg.cymeza.voicechat.MultiRoomToolViewModel
import sg.cymeza.voicechat.NetworkUtils3
import sg.cymeza.voicechat.ObserverDispatcher
import sg.cymeza.voicechat.ConnectionManager
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceHelper
import sg.cymeza.voicechat.ResultCallbackDispatcher
import sg.cymeza.voicechat.ResultDispatcher7
import sg.cymeza.voicechat.RoomAccessor
import sg.cymeza.voicechat.RoomBaseWrapper
import sg.cymeza.voicechat.RoomTypeUtils2
import sg.cymeza.voicechat.TabPageSelectionListener
import sg.cymeza.voicechat.TabPagerBinding
import sg.cymeza.voicechat.ThemeConfigObserver
import sg.cymeza.voicechat.ThemePageChangeListener
import sg.cymeza.voicechat.ThemePagerAdapter
import sg.cymeza.voicechat.ThemeTabSelectedListener
import sg.cymeza.voicechat.ThreadUtils2
import sg.cymeza.voicechat.UiCallbackFunction
import sg.cymeza.voicechat.MultiRoomThemeSessionModel
import sg.cymeza.voicechat.argument
import sg.evreria.arch.disposables.RunnableDisposable
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.room.controllers.SessionModelManager
import sg.dalvadex.live.widget.listpage.LoadState

internal class MultiRoomThemeFragment : LazyLoaderFragment() {
    lateinit var binding: TabPagerBinding
    private lateinit var toolViewModel: MultiRoomToolViewModel
    private lateinit var themeViewModel: MultiRoomThemeViewModel2

    /** The activity-scoped theme view model, read by the page-change listener. */
    internal val themeVM: MultiRoomThemeViewModel2
        get() = themeViewModel
    var pagerAdapter: ThemePagerAdapter? = null
    /**
     * True only until the first loadData2 call, which delays that one load by 200 ms. Later loads
     * are posted with no delay.
     */
    private var firstLoad = true
    private var autoLoadEnabled = true
    /**
     * Read from the fragment arguments under PARAM_MULTI_ROOM_THEME_SUB_TAB, and -1 when that
     * argument is absent.
     */
    private val needJumpThemeSubTab: Int by argument(-1, "PARAM_MULTI_ROOM_THEME_SUB_TAB")

    /**
     * Added in onViewCreated and removed in onDestroyView. Only a switch between multi video and
     * audio triggers a reload; other media state pushes are only logged.
     */
    private val roomSessionListener = object : RoomBaseWrapper() {
        override fun onMediaStateChanged(
            statePush: Boolean,
            fromVoiceLive: Boolean,
            switchingBetweenMultiVideoAndAudio: Boolean
        ) {
            /**
             * 房间有从多人视频切换成语音多人的情可能
             */
            LogFacade.info(
                TAG, "onRoomSessionModeChanged() statePush = [ " +
                        "$statePush ], fromVoiceLive = [ $fromVoiceLive ]," +
                        " switchingBetweenMultiVideoAndAudio = [ $switchingBetweenMultiVideoAndAudio ] "
            )
            if (switchingBetweenMultiVideoAndAudio) {
                loadData2()
            }
        }
    }
    /**
     * Reloads the tabs on every multi-room type change, with the same add and remove pairing as
     * roomSessionListener.
     */
    private val multiRoomTypeListener: MicConnectListenerAdapter2 =
        object : MicConnectListenerAdapter2() {
            override fun onMultiRoomTypeChanged(type: Int) {
                LogFacade.info(TAG, "onMultiRoomTypeChanged() multiRoomType = [ $type ] ")
                loadData2()
            }
        }

    override fun deferCreateView(savedInstanceState: Bundle?) {
        super.deferCreateView(savedInstanceState)
        LogFacade.verbose(TAG, "onLazyCreateView")
        binding = TabPagerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Both view models come from the activity's ViewModelProvider, so they outlive this
        // fragment's view and are shared with other fragments of the same activity that request
        // them.
        toolViewModel = ViewModelProvider(requireActivity())[MultiRoomToolViewModel::class.java]
        themeViewModel = ViewModelProvider(requireActivity())[MultiRoomThemeViewModel2::class.java]
        val args = arguments
        // The adapter starts with an empty result, so the pager has an adapter with no pages
        // before any tab data arrives.
        pagerAdapter = ThemePagerAdapter(childFragmentManager).also {
            it.result = emptyList()
        }
        binding.viewPager.adapter = pagerAdapter
        binding.viewPager.addOnPageChangeListener(ThemePageChangeListener(this, binding))
        // setupWithViewPager registers its own tab-selected listener, so the clear on the next
        // line must come after this call or that listener would survive.
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        // The pager is selected by TabPageSelectionListener below, so the default tab listener goes.
        binding.tabLayout.clearOnTabSelectedListeners()
        binding.tabLayout.addOnTabSelectedListener(ThemeTabSelectedListener(this))
        val tabLayout = binding.tabLayout
        val tabSelectionListener = TabPageSelectionListener(
            binding.viewPager,
            ResultCallbackDispatcher(this, 0)
        )
        tabLayout.addOnTabSelectedListener(tabSelectionListener)
        RunnableDisposable { tabLayout.removeOnTabSelectedListener(tabSelectionListener) }
        // Requests the tabs right away. Results reach the tabDataList and tabResult observers
        // registered next; these are bound to viewLifecycleOwner and stop when the view is
        // destroyed.
        themeViewModel.loadTabs()
        themeViewModel.tabDataList.observe(
            viewLifecycleOwner,
            ResultDispatcher7(
                this@MultiRoomThemeFragment,
                1
            )
        )
        themeViewModel.tabResult.observe(
            viewLifecycleOwner,
            DispatchFunction(
                this@MultiRoomThemeFragment,
                2
            )
        )

        val openThemeCallback = UiCallbackFunction(this@MultiRoomThemeFragment, 0)
        themeViewModel.openTheme.observe(viewLifecycleOwner) { openThemeCallback.invoke(it) }

        toolViewModel.themeConfigs.observe(viewLifecycleOwner,
            ThemeConfigObserver(this@MultiRoomThemeFragment, 0))

        (SessionModelManager.findModel(MultiRoomThemeSessionModel::class.java) as MultiRoomThemeSessionModel?)
            ?.stateHolder?.let {
                // When SessionModelManager has no MultiRoomThemeSessionModel, or it has no
                // stateHolder, this subscription is skipped.
                it.observe(viewLifecycleOwner, ObserverDispatcher(
                    this@MultiRoomThemeFragment,
                    0
                ))
            }
        // Listens on the live_room_media_type_change event key for as long as the view lives.
        LiveEventBus.get("live_room_media_type_change").observe(
            viewLifecycleOwner,
            FragmentObserverDispatcher(this@MultiRoomThemeFragment, 0)
        )
    }

    public override fun loadData2() {
        LogFacade.info(TAG, "loadData()")
        // If this runs before deferCreateView has assigned themeViewModel, the call is logged and
        // dropped, because reading the lateinit property would throw.
        if (!this::themeViewModel.isInitialized) {
            LogFacade.warn(TAG, "themeVM is not initialized")
            return
        }
        var delayTime: Long = 0
        if (firstLoad) {
            firstLoad = false
            delayTime = 200
        }
        // Both the LOADING state and the tab request run inside the posted runnable. On the first
        // call the spinner therefore appears 200 ms later, together with the request.
        ThreadUtils2.postDelayed(Runnable {
            showLoadState(LoadState.LOADING)
            themeViewModel.loadTabs()
        }, delayTime)
    }

    override fun checkLoadData2() {
        val networkAvailable = NetworkUtils3.isNetworkConnected()
        val linkdConnected = ConnectionManager.isConnected()
        LogFacade.info(
            TAG, "checkLoadData() networkAvailable:" + networkAvailable + ", linkdConnected "
                    + linkdConnected
        )
        // Offline, the error state shows and nothing is marked loaded, so the next check tries
        // again; otherwise the base class loads once.
        if (!networkAvailable || !linkdConnected) {
            showLoadState(LoadState.NETWORK_ERROR)
        } else {
            super.checkLoadData2()
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with the removals in onDestroyView. The listeners call loadData2 on this
        // fragment, so removing them keeps them from outliving its view.
        RoomAccessor.getMicConnectController().addMultiRoomTypeListener(multiRoomTypeListener)
        RoomHelper.getSession().addRoomListener(roomSessionListener)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        RoomAccessor.getMicConnectController().removeMultiRoomTypeListener(multiRoomTypeListener)
        RoomHelper.getSession().removeRoomListener(roomSessionListener)
        // binding is assigned only in deferCreateView, so a view destroyed before that has no
        // pager position to store.
        if (this::binding.isInitialized) {
            val curTabIndex = binding.viewPager.currentItem
            LogFacade.info(TAG, "onDestroyView() curTabIndex:$curTabIndex")
            storeSubTab2(curTabIndex)
        }
    }

    /**
     * Each state sets the loading view and the empty layout. SUCCESS hides both but does not
     * change the content group's visibility; every other state hides the content group.
     */
    fun showLoadState(state: LoadState) {
        when (state) {
            LoadState.SUCCESS -> {
                binding.emptyLayout.visibility = View.GONE
                setLoadingVisible(false)
            }

            LoadState.LOADING -> {
                hideContentGroup()
                binding.emptyLayout.visibility = View.GONE
                setLoadingVisible(true)
            }

            // The three error states all pass empty type 1, so each shows the same tappable empty
            // layout.
            LoadState.NETWORK_ERROR,
            LoadState.FAILED,
            LoadState.UNKNOWN_ERROR -> {
                onLoadFailed(1)
                hideContentGroup()
                setLoadingVisible(false)
            }

            LoadState.EMPTY -> {
                onLoadFailed(2)
                hideContentGroup()
                setLoadingVisible(false)
            }
        }
    }

    private fun hideContentGroup() {
        binding.contentGroup.visibility = View.GONE
    }

    /**
     * Types 1 and 2 show the empty layout and set a tap on it to call loadData2 again. Any other
     * value hides it.
     */
    override fun onLoadFailed(emptyType: Int) {
        LogHelper3.log(
            "showEmptyView() emptyType:",
            emptyType,
            "MultiRoomThemeFragment"
        )
        if (emptyType == 2 ||
            emptyType == 1
        ) {
            binding.emptyLayout.visibility = View.VISIBLE
            binding.emptyLayout.setOnClickListener { loadData2() }
        } else binding.emptyLayout.visibility = View.GONE
    }

    private fun setLoadingVisible(isLoading: Boolean) {
        binding.llLoading.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    fun storeSubTab2(curTabIndex: Int) {
        // Uses -1 when there is no adapter or it returns no sub-tab id for that index. The warning
        // is logged only in that case, because the right side of ?: runs only when the left side
        // is null.
        val selectedTab = pagerAdapter?.getSubTabId(curTabIndex)
        val subTabValue = selectedTab ?: -1.also {
            LogFacade.warn(TAG, "storeSubTab() selectedTab is null")
        }
        // Room type 0 is logged as the video theme sub-tab and type 1 as the voice one; any other
        // type logs an error.
        when (RoomTypeUtils2.getVoiceRoomType()) {
            0 -> {
                LogHelper3.log(
                    "storeSelectedThemeSubTab() videoThemeSubTab:",
                    subTabValue,
                    "MultiRoomToolConfig"
                )
            }

            1 -> {
                LogHelper3.log(
                    "storeSelectedThemeSubTab() voiceThemeSubTab:",
                    subTabValue,
                    "MultiRoomToolConfig"
                )
            }

            else -> LogFacade.error(
                "MultiRoomToolConfig",
                "storeSelectedThemeSubTab() error room type"
            )
        }
    }

    companion object {
        private const val TAG = "MultiRoomThemeFragment"
        /**
         * When selected is true, the title gets bold text, the hf background and the a3z color.
         * When false, it gets normal text, the he background and the a3x color.
         */
        fun setTabTitleStyle(tab: TabLayout.Tab?, selected: Boolean) {
            LogFacade.debug(
                TAG, "setTabLayoutTabTitleStyle() called, selected:$selected" +
                        " tab:${tab?.text}"
            )
            // Returns without changes when the tab is null, has no custom view, or that view has
            // no uiTabTitle, so tabs without the custom layout keep their default style.
            val tabView = tab?.customView ?: return
            val text = tabView.findViewById<TextView>(R.id.uiTabTitle) ?: return
            text.typeface = Typeface.defaultFromStyle(if (selected) Typeface.BOLD else Typeface.NORMAL)
            text.background = ResourceHelper.getDrawable(
                if (selected) R.drawable.hf else R.drawable.he
            )
            text.setTextColor(ResourceHelper.getColor(if (selected) R.color.a3z else R.color.a3x))
        }
    }
}
