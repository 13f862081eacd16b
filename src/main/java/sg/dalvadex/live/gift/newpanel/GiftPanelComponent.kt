/*
 * Runs a gift panel and a second "more" panel inside a component host. On first show it inflates
 * each panel from a view stub and wires its header, center tab pager and bottom batch spinner. It
 * also keeps the selected gift and the state of the current send. showGiftPanel and
 * addOnItemListener are the entry points that show the two panels; refresh hides the main panel,
 * and resetPanelsState and reloadGiftPanel put both panels back on their first tab and first
 * batch. A send from the panel runs through showGiftInfo, then sendGift, then the subclass's
 * doSendGift, while callSession counts combo taps and comboView or comboBlastView shows the combo
 * UI; hideComboViewsAndStopTimers ends a send and reports onError to the pending sendCallback.
 * onCreate must run before refreshPanel or isExpanded because it fetches the activity-scoped view
 * models they dereference; onDestroy clears the session and the static stat, recharge and
 * selection state and unregisters listeners.
 */
package sg.dalvadex.live.gift.newpanel

import android.content.ComponentCallbacks2
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Typeface
import android.os.SystemClock
import android.text.TextUtils
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import sg.ixvalin.live.image.YYNormalImageView
import sg.cymeza.voicechat.ActivityUtils
import sg.cymeza.voicechat.AlbumTabPresenter
import sg.cymeza.voicechat.AppContext2
import kotlinx.coroutines.launch
import sg.cymeza.voicechat.AppLog
import sg.cymeza.voicechat.AppUtils3
import sg.cymeza.voicechat.BaggageAwardPreferences
import sg.cymeza.voicechat.BaggageBannerHolder
import sg.cymeza.voicechat.BaggageRefreshCallback
import sg.cymeza.voicechat.UserPackageCache
import sg.cymeza.voicechat.BalanceObserver
import sg.cymeza.voicechat.BannerClickListener
import sg.cymeza.voicechat.BaseViewModel
import sg.cymeza.voicechat.BatchChangeListener
import sg.cymeza.voicechat.CacheInfoStat
import sg.cymeza.voicechat.CallbackConsumer
import sg.cymeza.voicechat.CenterTabConfigurator
import sg.cymeza.voicechat.CenterPageChangeCallback
import sg.cymeza.voicechat.CenterTabSelectedListener
import sg.cymeza.voicechat.ChannelConfig2
import sg.cymeza.voicechat.ChatRoomListener
import sg.cymeza.voicechat.CollectionUtils
import sg.cymeza.voicechat.ComboParentClickListener
import sg.cymeza.voicechat.CompatBaseActivity
import sg.cymeza.voicechat.ComponentActionRunnable
import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.ComponentHost
import sg.cymeza.voicechat.CoroutineBuilders
import sg.cymeza.voicechat.CoroutineJob
import sg.cymeza.voicechat.DialogFragmentUtils
import sg.cymeza.voicechat.DimenUtils

import sg.cymeza.voicechat.EntryValueComparator
import sg.cymeza.voicechat.FansTicketsTipsTask
import sg.cymeza.voicechat.FirstGiftSelector
import sg.cymeza.voicechat.FlowObserveUtils
import sg.cymeza.voicechat.ForwardingObserver
import sg.cymeza.voicechat.FunctionCallback
import sg.cymeza.voicechat.GiftBannerCommonBinding
import sg.cymeza.voicechat.GiftComboCallback
import sg.cymeza.voicechat.GiftEventHandler
import sg.cymeza.voicechat.GiftHeaderClickListener
import sg.cymeza.voicechat.GiftItem
import sg.cymeza.voicechat.GiftMorePanelHolder
import sg.cymeza.voicechat.LayoutHolder
import sg.cymeza.voicechat.CallSessionState
import sg.cymeza.voicechat.GiftPanelConfig
import sg.cymeza.voicechat.GiftPanelParams
import sg.cymeza.voicechat.GiftPanelStateViewModel
import sg.cymeza.voicechat.GiftPanelVisibleChange
import sg.cymeza.voicechat.GiftPropsChangeListener
import sg.cymeza.voicechat.GiftRechargeState
import sg.cymeza.voicechat.SwitchItemCallback

import sg.cymeza.voicechat.GiftSendCallback
import sg.cymeza.voicechat.GiftSendInfo
import sg.cymeza.voicechat.GiftStatCollector
import sg.cymeza.voicechat.GiftTabStatReporter
import sg.cymeza.voicechat.GiftTabStatReporter2
import sg.cymeza.voicechat.GiftTagPanelViewModel
import sg.cymeza.voicechat.GiftUtils
import sg.cymeza.voicechat.HeaderTabObserver
import sg.cymeza.voicechat.GiftPanelView2
import sg.cymeza.voicechat.InflaterUtils
import sg.cymeza.voicechat.IntCallback2
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.LifecycleScopes
import sg.dalvadex.live.LiveVideoBaseActivity
import sg.cymeza.voicechat.LiveDataUtils
import sg.cymeza.voicechat.LiveEventBus
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.MainThreadLiveData
import sg.cymeza.voicechat.MoreBatchListener
import sg.cymeza.voicechat.MorePageChangeListener
import sg.cymeza.voicechat.RedDotIconViewHolder
import sg.cymeza.voicechat.Callback7
import androidx.lifecycle.LifecycleOwner

import sg.cymeza.voicechat.GiftPanelHeaderBinder2
import sg.cymeza.voicechat.GiftPanelBinder
import sg.cymeza.voicechat.build
import sg.cymeza.voicechat.cornerRadius

import sg.cymeza.voicechat.MoreTabSelectedListener
import sg.cymeza.voicechat.MultiLiveRefreshTask
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.NewValuableBaggageLiveData
import sg.cymeza.voicechat.NotifyForwarder
import sg.cymeza.voicechat.ObservableGiftItem
import sg.cymeza.voicechat.OuterRefresh
import sg.cymeza.voicechat.PageFirstGiftSelector
import sg.cymeza.voicechat.PagerSnapHelperWrapper
import sg.cymeza.voicechat.GiftPanelBean
import sg.cymeza.voicechat.PanelBean
import sg.cymeza.voicechat.PanelBinding
import sg.cymeza.voicechat.GiftPanelLocator
import sg.cymeza.voicechat.PanelComponentProvider
import sg.cymeza.voicechat.PanelStubProvider
import sg.cymeza.voicechat.ParcelStatInfo
import sg.cymeza.voicechat.PrivacyToggleCallback
import sg.cymeza.voicechat.ProductCatalog
import sg.cymeza.voicechat.PropBannerHolder
import sg.cymeza.voicechat.PropSendCallback
import sg.cymeza.voicechat.PropTypeConfig
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.RefreshEventObserver
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.SelectedGiftStore
import sg.cymeza.voicechat.ServiceRegistry
import sg.cymeza.voicechat.ShapeDrawableBuilder
import sg.cymeza.voicechat.SignalTypeTable
import sg.cymeza.voicechat.StackUtils
import sg.cymeza.voicechat.SvipManager
import sg.cymeza.voicechat.SwitchCallback
import sg.cymeza.voicechat.ThreadUtils2
import sg.cymeza.voicechat.ToastUtils
import sg.cymeza.voicechat.ValuableBaggageChecker
import sg.cymeza.voicechat.ViewBindingUtils
import sg.cymeza.voicechat.ViewClickHelper
import sg.cymeza.voicechat.ViewCompatHelper
import sg.cymeza.voicechat.ViewScopes
import sg.cymeza.voicechat.ViewUtils2
import sg.cymeza.voicechat.core.component.AbstractComponent
import sg.dalvadex.live.component.bus.ComponentBusEvent
import sg.dalvadex.live.gift.ComboView
import sg.dalvadex.live.gift.GiftTab
import sg.dalvadex.live.gift.VGiftInfoBean
import sg.dalvadex.live.gift.newpanel.customview.HorizontalGiftSpinner
import sg.dalvadex.live.gift.newpanel.morepanel.GiftMorePanelView
import sg.dalvadex.live.gift.newpanel.morepanel.MorePanelEntryType
import sg.dalvadex.live.gift.parcel.VParcelInfoBean
import sg.dalvadex.live.gift.props.PropInfoBean
import sg.dalvadex.live.gift.props.PropsUtils
import sg.dalvadex.live.manager.bundle.RechargeBundleHelper
import sg.dalvadex.live.manager.live.LiveVideoLet
import sg.dalvadex.live.manager.payment.BalanceManger
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.widget.PreStayMarqueeTextView
import unnamed.LogFormat

/**
 * 礼物面板 组件
 */
abstract class GiftPanelComponent<PARAM>(
    help: ComponentHelp<*>,
    @JvmField val panelStubProvider: PanelStubProvider
) : AbstractComponent<AlbumTabPresenter, ComponentBusEvent, ComponentHost>(help),
    GiftPanelView2 {

    @JvmField
    var tabIndex: Int = 0

    /**
     * Last tab list built by getItems; every call builds a new list through createGiftTabs and
     * overwrites this one.
     */
    @JvmField
    var giftTabs: ArrayList<GiftTab>? = null

    /**
     * Copied from the bean on every showGiftPanel or addOnItemListener call and returned as is by
     * getPageCount.
     */
    @JvmField
    var giftSource: Int = 0

    /**
     * Activity-scoped view model fetched in onCreate and handed to the more panel's content and
     * header views through getStateHolder. It is null before onCreate, and the more panel header
     * dereferences it with !! when it binds.
     */
    @JvmField
    var stateHolder: GiftPanelStateViewModel? = null

    /**
     * Activity-scoped view model fetched in onCreate. refreshPanel (for gift updates and item
     * invokes) and isExpanded dereference it with !!, so neither may run before onCreate.
     */
    @JvmField
    var tagViewModel: GiftTagPanelViewModel? = null

    /**
     * Created on the first postPanelEvent call and kept after that; values are delivered on the
     * main thread.
     */
    @JvmField
    var panelEvents: MainThreadLiveData<GiftPanelEvent>? = null

    /**
     * Copy of the latest show call's params that takes only the bean and the onSelectChanged
     * callback from the caller. It is null until the first show; getTabIndex then falls back to 0
     * and checkCacheInfo throws.
     */
    @JvmField
    var panelParams: GiftPanelParams<*>? = null

    /**
     * Registered with LiveVideoLet in onCreate only when getMoreEntryType is not None, and removed
     * and cleared in onDestroy.
     */
    @JvmField
    var liveVideoListener: NotifyForwarder? = null

    /**
     * Inflated once from the stub on the first showGiftPanel and reused afterwards; it stays null
     * if the stub provider returns no stub.
     */
    @JvmField
    var panelView: GiftPanelView? = null

    /* 更多面板 */
    @JvmField
    var morePanelView: GiftMorePanelView? = null

    /**
     * Combo view used for continuous sends. showGiftInfo points it at the main panel's combo and
     * showParcel at the caller's, and either call first hides the previous one when it differs.
     */
    @JvmField
    var comboView: ComboView? = null

    /**
     * Callback of the send in progress. sendGift calls onSuccess when the combo view first
     * appears; hideComboViewsAndStopTimers calls onError and clears the field, so each callback
     * gets at most one onError from this class.
     */
    @JvmField
    var sendCallback: GiftPanelSendCallback? = null

    /**
     * When true at the next showGiftPanel, the panel is reloaded (on a re-show only) and the first
     * gift of the current tab is selected; reloadGiftPanel sets it back to false.
     */
    @JvmField
    var reloadRequested: Boolean = false

    /** 组合礼物发送View **/
    @JvmField
    var comboSendParent: View? = null

    /**
     * Combo view found inside comboSendParent. sendGift uses it instead of comboView for
     * continuous gifts whose showType is 2 and for special gifts.
     */
    @JvmField
    var comboBlastView: ComboView? = null

    /** 当前选中的礼物  **/
    @JvmField
    var selectedGift: ObservableGiftItem? = null

    /**
     * Selection as reported by the view through setPanelListener. showGiftInfo compares it with
     * selectedGift; a mismatch is only reported and logged, and the send still uses the gift
     * passed in.
     */
    @JvmField
    var selectedGiftInView: GiftItem? = null

    /** 底部 选中的规格索引 **/
    @JvmField
    var selectedIndex: Int = 1

    /**
     * elapsedRealtime at which the main panel last went from hidden to shown, or -1 while it is
     * hidden; refresh logs the time elapsed since then.
     */
    @JvmField
    var lastShowTime: Long = -1L

    /**
     * Read during construction, so getPanelType must already return non-null before any subclass
     * property is initialized; a null result throws IllegalArgumentException.
     */
    @JvmField
    val giftPanelType: GiftPanelType = requireNotNull(getPanelType())

    @JvmField
    var flag: Boolean? = null

    /**
     * Built during construction of this base class, so the subclass's createComponentProvider runs
     * before the subclass's own property initializers and must not depend on them.
     */
    @JvmField
    val componentProvider: PanelComponentProvider = createComponentProvider()

    /** 更多面板控制代理 **/
    @JvmField
    val morePanelHolder: GiftMorePanelHolder = createMorePanelHolder()

    /**
     * Registered with the host context in initViews and unregistered in onDestroy. It trims the
     * shared RecyclerView pool under memory pressure.
     */
    @JvmField
    val componentCallbacks: ComponentCallbacks2 = object : ComponentCallbacks2 {
        // Configuration changes are ignored; the more panel pager height chosen from orientation
        // at inflation is not recomputed here.
        override fun onConfigurationChanged(newConfig: Configuration) {}

        override fun onLowMemory() {
            // 80 is ComponentCallbacks2.TRIM_MEMORY_COMPLETE, so low memory takes the same path as
            // a complete trim.
            onTrimMemory(80)
        }

        // 内存紧张时裁剪礼物列表的 ViewHolder 缓存
        override fun onTrimMemory(level: Int) {
            // 15, 60 and 80 are TRIM_MEMORY_RUNNING_CRITICAL, TRIM_MEMORY_MODERATE and
            // TRIM_MEMORY_COMPLETE; every other level, such as UI_HIDDEN or BACKGROUND, leaves the
            // pool alone.
            if (level != 15 && level != 60 && level != 80) {
                return
            }
            val lifecycleRef = this@GiftPanelComponent.lifecycleRef
            // A cleared lifecycle reference counts as DESTROYED, so the pool is emptied fully in
            // that case.
            val state = if (lifecycleRef.get() == null) {
                Lifecycle.State.DESTROYED
            } else {
                (lifecycleRef.get() as Lifecycle).currentState
            }
            val pool = recycledPool
            // Anything but RESUMED empties the whole pool, because no holders need to be kept for
            // reuse while the panel is not in the foreground.
            if (state != Lifecycle.State.RESUMED) {
                pool.clear()
            } else {
                // Lowers the type-0 cap from the 32 set in onCreate to 12; the pool removes the
                // surplus from the tail. For example, 30 cached holders leave 12 and 18 are
                // discarded. The cap stays at 12 afterwards, because nothing in this class raises
                // it again.
                pool.setMaxRecycledViews(0, 12)
            }
            LogFormat.logInt("onTrimMemory:", level, "gift_tag_Panel")
        }
    }

    @JvmField
    val recycledPool = RecyclerView.RecycledViewPool()

    @JvmField
    val callSession = CallSessionState()

    /* 更多面板区域点击按钮 */
    fun hideMorePanelAndInput() {
        // Visibility is read before hiding, so "gift_more_panel_visible" gets false only on a real
        // visible-to-hidden change and not on every tap.
        val isShown = ViewUtils2.isVisible(morePanelView)
        AppUtils3.setVisibility(View.GONE, morePanelView)
        if (isShown) {
            LiveEventBus.instance.getOrCreate("gift_more_panel_visible").postValue(false)
        }
        // clearInputFocus only handles the main panel's input (focus and keyboard); the two
        // dismiss calls below close both count input views.
        clearInputFocus()
        panelView?.bottomView?.customInputView?.dismiss()
        morePanelView?.bottomView?.customInputView?.dismiss()
    }

    /** (Re)starts the send session's 5 s timeout timer (stopped again by hideComboViewsAndStopTimers). */
    fun startTimerTask() {
        callSession.restartTimer()
    }

    /** A tap in the panel (a gift, a tab, a banner) first closes the more panel and the count input. */
    override fun dismiss() = hideMorePanelAndInput()

    /** A click on the panel's empty area closes the more panel and the count input. */
    fun handlePanelClick() {
        hideMorePanelAndInput()
    }

    /**
     * Returning null subscribes to no component bus events, which is why onEvent is empty.
     */
    override fun getEvents(): Array<ComponentBusEvent>? = null

    /**
     * Shows the more panel. It stores the params, hides the main panel through refresh, inflates
     * and wires the more panel on the first call, optionally jumps to a baggage tab, then shows
     * the panel and posts "gift_more_panel_visible" true.
     */
    final override fun <T : GiftPanelBean> addOnItemListener(params: GiftPanelParams<T>) {
        LogFacade.verbose("gift_tag_panel", "showBaggagePanel panelParams=$params")
        val bean = params.bean
        // GiftTabStatReporter fields are static and shared by every panel instance; onDestroy
        // resets them to "".
        giftSource = bean.giftSource
        GiftTabStatReporter.giftTabEnterFrom = bean.giftTabEnterFrom

        // Only the bean and onSelectChanged are copied; selectBaggageTabId is read from the
        // caller's params further down.
        this.panelParams = GiftPanelParams(params.bean).apply {
            onSelectChanged = params.onSelectChanged
        }
        // refresh hides the main panel and posts "gift_panel_visible" false before the more panel
        // appears.
        refresh()

        // Inflation happens only once. If getMoreStub returns null, morePanelView stays null, the
        // baggage tab jump is skipped, and the later visibility calls get a null view.
        if (morePanelView == null) {
            val stub = panelStubProvider.getMoreStub()
            if (stub != null) {
                val moreView = stub.inflate().findViewById<GiftMorePanelView>(R.id.view_gift_more_panel_view)
                morePanelView = moreView
                AppUtils3.setVisibility(View.GONE, moreView)
                val holder = morePanelHolder
                moreView.controllerHolder = holder
                moreView.contentView = moreView.findViewById(R.id.gift_more_panel_content_view)
                moreView.bottomView = moreView.findViewById(R.id.gift_more_panel_bottom_view)

                // 更多面板内容区
                val contentView = moreView.contentView!!
                contentView.findViewById<View>(R.id.view_gift_more_panel_divider)
                // The content view and the other views looked up below must exist in the inflated
                // layout; the !! reads throw when an id is missing.
                val tabLayout = contentView.findViewById<TabLayout>(R.id.tl_gift_more_panel_tab)
                contentView.pager = contentView.findViewById(R.id.vp_gift_more_panel_viewpager)
                val activity = ActivityUtils.getActivity(contentView)
                val fragmentActivity = activity as? FragmentActivity
                val pager = contentView.pager
                if (tabLayout != null && pager != null && fragmentActivity != null) {
                    // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE, so the pager gets 112
                    // dp in landscape and 208 dp otherwise.
                    val pagerHeight = DimenUtils.dp2px(
                        if (contentView.resources.configuration.orientation == 2) 112.0f else 208.0f
                    )
                    val layoutParams = pager.layoutParams
                    // layoutParams are assigned back only when the height actually changes.
                    if (layoutParams.height != pagerHeight) {
                        layoutParams.height = pagerHeight
                        pager.layoutParams = layoutParams
                    }
                    // Gives this pager an id unique in the window, because the adapter below is
                    // built on the activity's shared supportFragmentManager and any other pager
                    // inflated from the same layout would otherwise carry the same id.
                    pager.id = View.generateViewId()
                    // The owning component is located from the view tree. If none is found, the
                    // adapter gets this component and isLivePanel is false.
                    val component = GiftPanelLocator.getGiftPanelComponent(contentView)
                    val isLivePanel = component != null && component.getPanelType()?.isLivePanel() == true
                    val moreAdapter = GiftMorePanelContentView.TabPagerAdapter(
                        fragmentActivity.supportFragmentManager,
                        isLivePanel,
                        component ?: this
                    )
                    contentView.pagerAdapter = moreAdapter
                    pager.adapter = moreAdapter
                    if (contentView.pager != null) {
                        val adapter = contentView.pagerAdapter
                        // With at least one fragment, the pager is set to page 0 and 0 is emitted
                        // to the state holder's listeners, so observers start on the first tab.
                        if (adapter != null && adapter.fragments.size > 0) {
                            pager.currentItem = 0
                            val holderState = contentView.panelListener
                            if (holderState != null) {
                                BaseViewModel.emitValue(holderState.listeners, 0)
                            }
                        }
                    }
                    tabLayout.setupWithViewPager(pager)
                    tabLayout.setOnClickListener(contentView)
                    // Each tab gets a custom title view. Tab 0 is styled as selected here because
                    // the selection listener added afterwards only reacts to later changes.
                    for (i in 0 until tabLayout.tabCount) {
                        val tab = tabLayout.getTabAt(i)
                        if (tab != null) {
                            tab.setCustomView(
                                LayoutInflater.from(tab.view.context)
                                    .inflate(R.layout.n0, tab.view, false)
                            )
                            val customView = tab.customView
                            if (customView != null) {
                                val title = customView.findViewById<TextView>(R.id.tv_gift_panel_tab_item_title)
                                if (title != null) {
                                    title.text = contentView.pagerAdapter!!.getPageTitle(i)
                                    if (i == 0) {
                                        title.setTextColor(contentView.resources.getColor(R.color.a3t))
                                        title.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                                    }
                                }
                            }
                        }
                    }
                    // From here on the selection listener restyles titles and the page change
                    // listener keeps the tab state in step with swipes.
                    tabLayout.addOnTabSelectedListener(MoreTabSelectedListener(contentView))
                    pager.addOnPageChangeListener(MorePageChangeListener(contentView))
                }
                contentView.findViewById<ImageView>(R.id.iv_gift_more_panel_back).setOnClickListener(contentView)
                // panelListener and panelState are set only once; the second lookup falls back to
                // a view model fetched from the view when the component or its tab state is
                // missing.
                if (contentView.panelListener == null) {
                    val component = GiftPanelLocator.getGiftPanelComponent(contentView)
                    if (component != null) {
                        contentView.panelListener = component.getStateHolder()
                    }
                    val component1 = GiftPanelLocator.getGiftPanelComponent(contentView)
                    contentView.panelState = component1?.getTabState()
                        ?: ViewUtils2.getViewModel(contentView, GiftTagPanelViewModel::class.java)
                }

                // 更多面板底部区
                val bottomView = moreView.bottomView!!
                // The use button and the spinner's send start disabled; showProp and
                // showParcelDetail enable them when a usable item is selected.
                val bottomBinding = bottomView.panelBinding
                bottomBinding.btnGiftMorePanelBottomUse.setOnClickListener(bottomView)
                bottomBinding.btnGiftMorePanelBottomUse.setButtonEnabled(false)
                bottomView.updateSendEnabled(false)
                val spinner = bottomBinding.spinner
                spinner.selectionListener = MoreBatchListener(bottomView)
                spinner.findViewById<View>(R.id.sendBtn).setOnClickListener(bottomView)
                bottomView.customInputView = moreView.findViewById(R.id.gift_more_panel_input_view)
                // The second argument is true for the more panel here and false for the main
                // panel's spinner in showGiftPanel.
                spinner.bindCustomInput(bottomView.customInputView!!, true)
                // The count starts at 1 before any batch is chosen.
                bottomView.selectedCount = 1
                bottomView.switchSpinnerMode(true)
                moreView.bottomView!!.comboView = moreView.findViewById(R.id.combo)
                moreView.findViewById<View>(R.id.cl_gift_more_panel_empty).setOnClickListener(moreView)

                // 更多面板顶部区
                val headerView = moreView.findViewById<GiftMorePanelHeaderView>(R.id.gift_more_panel_top_view)
                // The header gets the holder's morePanel binder; if that binder is null,
                // bindHeader further down is skipped.
                moreView.headerView = headerView
                val headerBinder = holder.morePanel
                headerView.headerModel = headerBinder
                val headerActivity = ActivityUtils.getActivity(headerView)
                // The header state is bound once. It emits 0 so header observers start on the
                // first tab, and it throws through !! if the component has no state holder yet,
                // that is, before onCreate.
                if (headerView.headerState == null) {
                    val component = GiftPanelLocator.getGiftPanelComponent(headerView)
                    if (component != null) {
                        val headerState = component.getStateHolder()
                        headerView.headerState = headerState
                        BaseViewModel.emitValue(headerState!!.listeners, 0)
                    }
                }
                headerView.container = headerView.findViewById(R.id.gift_top_banner)
                headerView.propUpdateTip = headerView.findViewById(R.id.prop_update_tips)
                // Banner holders exist only inside a LiveVideoBaseActivity. Elsewhere topBanner and
                // propBanner stay null and the banner code in showProp and showParcelDetail is
                // skipped.
                if (headerActivity is LiveVideoBaseActivity) {
                    val container = headerView.container
                    val baggageBanner = BaggageBannerHolder(container)
                    baggageBanner.hideTask = BaggageBannerHolder.HideTask(baggageBanner)
                    baggageBanner.activity = headerActivity
                    headerView.topBanner = baggageBanner
                    val propBanner = PropBannerHolder(container)
                    propBanner.hideTask = PropBannerHolder.HideTask(propBanner)
                    headerView.topTab = propBanner
                }
                // Both banner container and update tip start hidden; showProp and showParcelDetail
                // decide later whether to show them.
                AppUtils3.setVisibility(View.GONE, headerView.container)
                AppUtils3.setVisibility(View.GONE, headerView.propUpdateTip)
                val headerActivity2 = ActivityUtils.getActivity(headerView)
                if (headerActivity2 is LiveVideoBaseActivity) {
                    val headerState = headerView.headerState
                    if (headerState != null) {
                        // Observation is tied to the activity's lifecycle and only set up in a
                        // LiveVideoBaseActivity.
                        headerState.listeners.observe(headerActivity2, HeaderTabObserver(headerView, 3))
                    }
                }
                headerBinder?.bindHeader(headerView)
                // The more panel's state comes from the holder's component, and the holder binds
                // to the more panel's binding last, after all sub-views are wired.
                moreView.state = holder.panelComponent?.getTabState()
                holder.bind(moreView.binding)
            }
        }
        // A negative index means no jump. Otherwise the index must be below the fragment count:
        // with 3 fragments, index 2 moves the pager and emits 2 to the listeners, while index 3 is
        // ignored.
        val baggageTabIndex = params.selectBaggageTabId
        if (baggageTabIndex > -1) {
            val moreView = morePanelView
            if (moreView != null) {
                val contentView = moreView.contentView
                if (contentView != null && contentView.pager != null) {
                    val adapter = contentView.pagerAdapter
                    if (adapter != null && baggageTabIndex < adapter.fragments.size) {
                        contentView.pager!!.currentItem = baggageTabIndex
                        val holderState = contentView.panelListener
                        if (holderState != null) {
                            BaseViewModel.emitValue(holderState.listeners, baggageTabIndex)
                        }
                    }
                }
            }
        }

        // Runs on every call, so the visibility event is posted again even when the more panel was
        // already shown.
        AppUtils3.setVisibility(View.VISIBLE, morePanelView)
        LiveEventBus.instance.getOrCreate("gift_more_panel_visible").postValue(true)

        val view = panelView
        // The balance is fetched only when the main panel's center view exists, that is, once the
        // main panel has been shown before.
        if (view != null && view.centerView != null) {
            BalanceManger.fetchBalance()
        }

        // Lets the chat room listener re-lay out the combo area after the panel visibility
        // changes.
        resizeComboViewContainer()
        ChannelConfig2.INSTANCE.report(ChannelConfig2.MORE_PANEL_SHOW)

    }

    /**
     * Defaults to null, but showGiftInfo reads it with !!, so any subclass that sends through
     * showGiftInfo must override it.
     */
    open fun getStatSource(): String? = null

    /**
     * Owner uid of the current room. showParcel uses it as the session token when it starts a
     * parcel session.
     */
    open fun getOwnerUid(): Int {
        return RoomHelper.getInstance().ownerUid()
    }

    /**
     * Hides both the combo view (stopping its timer and failing the pending callback) and the
     * blast combo with its parent; sendGift calls it when a gift is refused.
     */
    fun resetSendState() {
        hideComboViewsAndStopTimers()
        hideComboViews()
    }

    /**
     * Returns the bottom spinner's current batch count, with a floor of 1: a batch of 10 gives 10,
     * a batch of 0 or less gives 1, and a missing panel or bottom view gives 1. showGiftInfo uses
     * it as the send count.
     */
    final override fun getPanelHeight(): Int {
        panelView?.run {
            return bottomView?.run {
                val currentSpinnerCount = getCurrentBatch()
                if (currentSpinnerCount > 0) currentSpinnerCount else 1
            } ?: 1
        }
        return 1
    }

    final override fun setPanelListener(giftItem: GiftItem?) {
        this.selectedGiftInView = giftItem
    }

    /**
     * Returns early when the main panel or its input view does not exist yet.
     */
    fun clearInputFocus() {
        val inputView = panelView?.bottomView?.customInputView ?: return
        // 清除聚焦,收回键盘
        val activity = AppContext2.currentActivity()
        // Focus and keyboard are cleared only when the foreground activity is a
        // CompatBaseActivity; otherwise the call does nothing.
        if (activity is CompatBaseActivity<*>) {
            inputView.inputText?.clearFocus()
            CompatBaseActivity.hideKeyboard(inputView.inputText)
        }
    }

    /**
     * The live data is created on first use; postValueOnMain hands the event to observers on the
     * main thread.
     */
    final override fun postPanelEvent(event: GiftPanelEvent) {
        if (panelEvents == null) {
            panelEvents = MainThreadLiveData()
        }
        panelEvents!!.postValueOnMain(event)
    }

    /**
     * Counterpart of the blast branch in sendGift. It hides the send parent and calls
     * onSelectChanged(false), mirroring the true sent when the parent was shown.
     */
    fun hideComboViews() {
        val parent = comboSendParent
        if (parent != null) {
            parent.visibility = View.GONE
            val params = panelParams
            if (params != null) {
                params.onSelectChanged.invoke(false)
            }
        }
        val blastView = comboBlastView
        if (blastView != null) {
            // The session timer is restarted only when a visible blast combo is actually hidden.
            // The running animation is cancelled in every case, so a half-finished show animation
            // cannot make it visible again.
            if (blastView.isComboVisible) {
                blastView.hide()
                callSession.restartTimer()
            }
            blastView.animate().cancel()
        }
    }

    /**
     * Entry point for sending a gift from the main panel. It builds the stat info, points
     * comboView at the panel's own combo, starts a new session unless a combo is already running,
     * then calls sendGift.
     */
    final override fun showGiftInfo(gift: VGiftInfoBean, callback: GiftPanelSendCallback) {
        LogFacade.verbose("gift_tag_panel", "clickSendGift giftId=${gift.vGiftTypeId}")
        // The count recorded for stats is the current batch from getPanelHeight; null gift ids are
        // dropped from getGiftIds, and a null list becomes empty.
        val giftSendInfo = GiftSendInfo("2", gift, getPanelHeight(), getGiftIds().orEmpty().filterNotNull())
        // Throws when getStatSource is not overridden, because the default returns null.
        giftSendInfo.giftAcceptType = getStatSource()!!
        val viewItem = this.selectedGiftInView
        if (viewItem != this.selectedGift) {
            SignalTypeTable.DEFAULT_CONFIG.reportWithStates(
                SignalTypeTable.TYPE_4,
                GiftStatCollector(viewItem, "View"),
                GiftStatCollector(selectedGift, "Model")
            )
            AppLog.w("gift_tag_panel", "mSelectedGiftItemInView != mSelectedGiftItem")
        }

        ProductCatalog.CATALOG.reportWith(ProductCatalog.PRODUCT_18, giftSendInfo)
        // The main panel must already be inflated; this throws if showGiftInfo runs before the
        // first showGiftPanel.
        val panelComboView = panelView!!.comboView
        val oldComboView = this.comboView
        if (oldComboView != panelComboView && oldComboView != null) {
            oldComboView.hide()
        }
        this.sendCallback = callback
        this.comboView = panelComboView
        AppLog.d("gift_tag_Panel", "checkAndSendGift gift=$gift")
        val currentComboView = this.comboView
        // While a combo is on screen, this call does not reset the session or send; further taps
        // go through the combo view's listener set in sendGift.
        if (currentComboView != null && currentComboView.isComboVisible) {
            return
        }
        val controller = callSession
        // A new session is keyed by gift id and the gift id list, and any pending timeout is
        // cancelled before the send.
        controller.reset(gift.vGiftTypeId, getGiftIds().toString())
        ThreadUtils2.cancel(controller.timeoutTask)
        // Continuous gifts are sent with the selected batch count, and all other gifts with a
        // count of 1.
        sendGift(gift, if (GiftUtils.isContinuousSend(gift)) getPanelHeight() else 1, giftSendInfo)
    }

    /**
     * Applies each refresh in order. GiftUpdated and ItemInvoke go to tagViewModel, which requires
     * onCreate to have run; SelectChanged updates the bottom spinner and TopBanner fills or hides
     * the header banner from the current selectedGift. Other refreshes do nothing without a panel
     * view.
     */
    fun refreshPanel(vararg refreshes: GiftPanelRefresh) {
        for (refresh in refreshes) {
            if (refresh is GiftPanelRefresh.GiftUpdated) {
                tagViewModel!!.notifyGiftUpdated(refresh.giftIds, refresh.refreshType)
            } else if (refresh is GiftPanelRefresh.ItemInvoke) {
                tagViewModel!!.updateGifts(refresh.invoke)
            } else {
                val view = panelView
                if (view != null) {
                    val selected: GiftItem? = this.selectedGift
                    if (refresh === GiftPanelRefresh.SelectChanged) {
                        val bottomView = view.bottomView
                        if (bottomView != null) {
                            val reason: GiftPanelBottomView.BottomRefreshReason
                            // Reuses the spinner state with GIFT_SELECT_SAME when the bottom view
                            // already shows this gift; otherwise it stores the new gift and
                            // refreshes with GIFT_SELECT_CHANGE.
                            if (bottomView.giftItem == selected) {
                                reason = GiftPanelBottomView.BottomRefreshReason.GIFT_SELECT_SAME
                            } else {
                                bottomView.giftItem = selected
                                reason = GiftPanelBottomView.BottomRefreshReason.GIFT_SELECT_CHANGE
                            }
                            bottomView.refreshSpinnerState(reason)
                        }
                    }
                    if (refresh === GiftPanelRefresh.TopBanner) {
                        val headerView = view.headerView
                        if (headerView != null) {
                            AppLog.i("gift_tagGiftPanelHeaderView", "fillTopBanner")
                            val headerBinding = headerView.binding
                            // commonHeader exists only when showGiftPanel ran in a
                            // CompatBaseActivity; without it the banner container is simply
                            // hidden.
                            if (headerView.commonHeader != null) {
                                if (selected != null) {
                                    val gift = selected.giftInfo
                                    // The banner is shown only for a selected gift with a
                                    // non-empty vgift_desc; a null selection or an empty
                                    // description falls through to the hide path.
                                    if (!TextUtils.isEmpty(gift.vgift_desc)) {
                                        val banner = headerView.commonHeader!!
                                        AppLog.i("gift_tag_GiftPanelBannerCommon", "show")
                                        var bannerBinding = banner.binding
                                        // The banner layout is inflated on first show and its
                                        // binding cached on the holder. A missing required view
                                        // throws NullPointerException with the resource name.
                                        if (bannerBinding == null) {
                                            AppLog.i("gift_tag_GiftPanelBannerCommon", "init")
                                            val container = banner.container
                                            val context = container.context
                                            val root = InflaterUtils.getInflater(context)
                                                .inflate(R.layout.ih, container, false)
                                            container.addView(root)
                                            val icon = ViewBindingUtils.findChildViewById(R.id.iv_icon, root) as YYNormalImageView?
                                                ?: throw NullPointerException(
                                                    "Missing required view with ID: " + root.resources.getResourceName(R.id.iv_icon)
                                                )
                                            val content = ViewBindingUtils.findChildViewById(R.id.tv_content, root) as PreStayMarqueeTextView?
                                                ?: throw NullPointerException(
                                                    "Missing required view with ID: " + root.resources.getResourceName(R.id.tv_content)
                                                )
                                            val arrow = ViewBindingUtils.findChildViewById(R.id.view_arrow, root) as ImageView?
                                                ?: throw NullPointerException(
                                                    "Missing required view with ID: " + root.resources.getResourceName(R.id.view_arrow)
                                                )
                                            // view_sep is only checked for presence; the binding
                                            // keeps the root, icon, content and arrow.
                                            if (ViewBindingUtils.findChildViewById<View>(R.id.view_sep, root) == null) {
                                                throw NullPointerException(
                                                    "Missing required view with ID: " + root.resources.getResourceName(R.id.view_sep)
                                                )
                                            }
                                            bannerBinding = GiftBannerCommonBinding(root as ConstraintLayout, icon, content, arrow)
                                            banner.binding = bannerBinding
                                        }
                                        val bannerRoot = bannerBinding.root
                                        ViewUtils2.show(bannerRoot)
                                        bannerBinding.ivIcon.setImageUrl(gift.imgUrl ?: "")
                                        bannerBinding.tvContent.text = gift.vgift_desc ?: ""
                                        // The click listener is rebuilt on every show, so it
                                        // always carries the gift selected now.
                                        ViewClickHelper.setOnClick(bannerRoot, BannerClickListener(0, banner, selected))
                                        val arrowView = bannerBinding.viewArrow
                                        val descUrl = gift.descUrl
                                        // The arrow shows only when descUrl is non-blank: "" or "
                                        // " hide it, any other text shows it.
                                        arrowView.visibility =
                                            if (descUrl != null && !descUrl.isBlank()) View.VISIBLE else View.GONE
                                        AppLog.i(
                                            "gift_tag_GiftPanelBannerCommon",
                                            "show vgift_desc:" + gift.vgift_desc + "|"
                                        )
                                        AppLog.i("gift_tagGiftPanelHeaderView", "fillTopBanner show")
                                        AppUtils3.setVisibility(View.VISIBLE, headerBinding.container)
                                        // Skips the hide path below and moves on to the next
                                        // refresh item.
                                        continue
                                    }
                                }
                                AppLog.i("gift_tagGiftPanelHeaderView", "fillTopBanner hide, desc is null")
                                val banner = headerView.commonHeader!!
                                AppLog.i("gift_tag_GiftPanelBannerCommon", "hide")
                                val bannerBinding = banner.binding
                                if (bannerBinding != null) {
                                    val bannerRoot: View? = bannerBinding.root
                                    if (bannerRoot != null) {
                                        // When the root is in the middle of a layout pass, hiding
                                        // is posted so the visibility change happens after that
                                        // pass rather than inside it.
                                        if (bannerRoot.isInLayout) {
                                            bannerRoot.post { bannerRoot.visibility = View.GONE }
                                        } else {
                                            bannerRoot.visibility = View.GONE
                                        }
                                    }
                                }
                            } else {
                                AppLog.i("gift_tagGiftPanelHeaderView", "fillTopBanner hide, commonHeader is null")
                            }
                            AppUtils3.setVisibility(View.GONE, headerBinding.container)
                        }
                    }
                }
            }
        }
    }

    /**
     * Only a non-empty title replaces the use button text; null or "" leave the current text, and
     * nothing happens before the more panel exists.
     */
    final override fun setTitle(title: String?) {
        morePanelView?.run {
            bottomView?.run {
                title?.run {
                    if (title.isNotEmpty()) {
                        panelBinding.btnGiftMorePanelBottomUse.setText(title)
                    }
                }
            }
        }
    }

    abstract fun createMorePanelHolder(): GiftMorePanelHolder

    abstract fun createComponentProvider(): PanelComponentProvider

    /**
     * Records the new selection: it sets selectedGift, replaces the single entry in the shared
     * SelectedGiftStore (emptying it on null), reports the position as a string ("" for null),
     * then refreshes before calling the onSelectItemChanged hook. selectedGift is set first
     * because refreshPanel reads it.
     */
    fun notifySelectItemChanged(item: ObservableGiftItem?, position: Int) {
        this.selectedGift = item
        val store = SelectedGiftStore.INSTANCE
        store.items.clear()
        if (item != null) {
            store.items.add(item)
        }
        val numberPosition: String
        if (item != null) {
            LogFacade.verbose(
                "gift_tag_panel",
                "notifySelectItemChanged GiftId=" + item.giftInfo.vGiftTypeId + ",position=" + position
            )
            SignalTypeTable.DEFAULT_CONFIG.reportWithStates(SignalTypeTable.SELECT_CHANGED, GiftStatCollector(item))
            numberPosition = position.toString()
        } else {
            LogFacade.verbose("gift_tag_panel", "notifySelectItemChanged GiftId=null")
            numberPosition = ""
        }
        GiftTabStatReporter.numberPosition = numberPosition
        refreshPanel(*GiftPanelRefresh.selectRefresh.value)
        onSelectItemChanged(item, position)
    }

    /**
     * Replaces comboView and sendCallback even when parcel is null. A session is started only for
     * a parcel with item info; it is keyed by item id and the owner uid as a string, and the
     * subclass's onParcelShown runs afterwards.
     */
    final override fun showParcel(
        parcel: VParcelInfoBean?,
        comboView: ComboView?,
        imCallback: GiftPanelSendCallback?,
        statInfo: ParcelStatInfo?
    ) {
        val oldComboView = this.comboView
        if (oldComboView != comboView && oldComboView != null) {
            oldComboView.hide()
        }
        this.comboView = comboView
        this.sendCallback = imCallback
        if (parcel != null && parcel.mVItemInfo != null) {
            val controller = callSession
            ThreadUtils2.cancel(controller.timeoutTask)
            controller.reset(parcel.mVItemInfo.itemId, getOwnerUid().toString())
            onParcelShown(parcel, statInfo)
        }
    }

    override fun onEvent(event: ComponentBusEvent, data: SparseArray<Any>?) {}

    /**
     * Hook run after every selection change; the base version only logs the position.
     */
    open fun onSelectItemChanged(selectItemBean: ObservableGiftItem?, position: Int) {
        LogFormat.logInt("onSelectItemChanged position=", position, "gift_tag_Panel")
    }

    final override fun getSelectedGift(): ObservableGiftItem? {
        return selectedGift
    }

    abstract fun doSendGift(
        gift: VGiftInfoBean,
        count: Int,
        giftSendInfo: GiftSendInfo,
        param: PARAM,
        callback: IntCallback2,
    )

    /**
     * Reload with dismissal, so resetPanelsState also hides the main panel through refresh.
     */
    final override fun reload(target: GiftPanelReloadSource) {
        reloadGiftPanel(true, target)
    }

    /**
     * Clears the selection, resets both panels, then rebuilds the center pager from a fresh
     * getItems list: it drops the cached gift pages, sets the new tabs, moves to tab 0 and
     * refreshes the adapter. It ends by clearing reloadRequested.
     */
    fun reloadGiftPanel(dismissPanel: Boolean, target: GiftPanelReloadSource) {
        //重置选中
        selectedGift = null
        LogFacade.verbose("gift_tag_panel", "reloadGiftPanel SelectItemChanged GiftId=null from $target")
        resetPanelsState(dismissPanel)
        // IM 刷新礼物面板
        val view = panelView
        if (view != null) {
            val centerView = view.centerView
            if (centerView != null && centerView.adapter != null && centerView.viewPager != null) {
                val component = GiftPanelLocator.getGiftPanelComponent(centerView)
                if (component != null) {
                    val tabs = component.getItems()
                    val centerAdapter = centerView.adapter!!
                    val tabViewModel = centerAdapter.roomInfo
                    AppLog.i(tabViewModel.logTag, "clear gifts")
                    tabViewModel.giftPages.clear()
                    centerAdapter.tabs = tabs
                    val adapter = centerView.adapter
                    // Page 0 is set only when the adapter has at least one page.
                    if (adapter != null && centerView.viewPager != null && adapter.itemCount > 0) {
                        // tab稳定在最开始位置
                        centerView.viewPager!!.setCurrentItem(0, false)
                    }
                    centerView.refreshAdapter()
                    // When the pager is off screen, pendingReset makes the next showGiftPanel
                    // request a layout of the pager's first child and then clear the flag.
                    centerView.pendingReset = !centerView.viewPager!!.isShown
                }
            }
        }
        reloadRequested = false
    }

    /**
     * Updates the more panel for a selected prop. The use button is enabled only for a non-null,
     * unlocked prop whose item type is not 10001 with status 1: type 10001 with status 1 stays
     * disabled, and type 10001 with status 0 is enabled. Then the header banner or the update tip
     * is shown or hidden.
     */
    final override fun showProp(prop: PropInfoBean?) {
        val moreView = morePanelView ?: return
        val bottomView = moreView.bottomView
        if (bottomView != null) {
            bottomView.panelBinding.btnGiftMorePanelBottomUse.setButtonEnabled(
                prop != null && !prop.isLocked &&
                    (prop.mVItemInfo.itemInfo.itemType.toInt() != 10001 || prop.status != 1)
            )
            bottomView.selectedProp = prop
        }
        //显示顶部bannerTips
        val headerView = moreView.headerView ?: return
        // Header work is skipped when the more panel has no header yet.
        val show = prop != null
        val itemAttrInfo = prop?.mVItemInfo?.itemInfo
        // The prop banner is shown only for a prop whose item info has a non-empty desc;
        // everything else takes the hide branch.
        if (show && itemAttrInfo != null && !TextUtils.isEmpty(itemAttrInfo.desc)) {
            AppUtils3.setVisibility(View.VISIBLE, headerView.container)
            val banner = headerView.topTab
            if (banner != null) {
                // The banner layout is inflated once and its views cached on the holder; after
                // that only the text, detail visibility and animation are updated.
                if (!banner.inflated) {
                    banner.inflated = true
                    LayoutInflater.from(AppContext2.appContext()).inflate(R.layout.ik, banner.parent as ViewGroup)
                    banner.containerView = banner.parent.findViewById(R.id.root_tools_banner_view)
                    banner.desc = banner.containerView.findViewById(R.id.tv_desc)
                    banner.detail = banner.containerView.findViewById(R.id.tv_detail)
                    banner.detail.setOnClickListener(banner)
                }
                banner.prop = prop
                // A locked prop shows its locked tips instead of the item description.
                banner.desc.text = if (prop!!.isLocked) prop.lockedTips() else prop.mVItemInfo.itemInfo.desc
                // Cancels any pending hide, so a banner scheduled to disappear stays for the new
                // prop.
                ThreadUtils2.removeCallbacks(banner.hideTask)
                banner.detail.visibility =
                    if (TextUtils.isEmpty(prop.mVItemInfo.itemInfo.actUrl)) View.GONE else View.VISIBLE
                // Fades in only when not already visible, so switching between props does not
                // restart the animation.
                if (banner.containerView.visibility != View.VISIBLE) {
                    banner.containerView.visibility = View.VISIBLE
                    banner.containerView.alpha = 0.0f
                    banner.containerView.animate().setDuration(500L).alpha(1.0f).start()
                }
            }
        } else {
            AppUtils3.setVisibility(View.GONE, headerView.container)
            val banner = headerView.topTab
            if (banner != null) {
                AppUtils3.setVisibility(View.GONE, banner.containerView)
            }
            // A null prop ends here with the update tip hidden; a non-null prop without a desc
            // goes on to the tip check.
            if (prop == null) {
                headerView.propUpdateTip.visibility = View.GONE
                return
            }
        }
        // prop is non-null here: a null prop returned above.
        val itemInfo = prop!!.mVItemInfo?.itemInfo
        if (itemInfo != null) {
            // Once PropTypeConfig is loaded, a shown prop whose item type is missing from
            // supportBackpackTypes gets the update tip instead of the banner; before loading, the
            // tip stays hidden.
            if (PropTypeConfig.loaded && !PropTypeConfig.supportBackpackTypes.contains(itemInfo.itemType.toInt()) && show) {
                //显示跳转更新tips
                val banner = headerView.topTab
                if (banner != null) {
                    AppUtils3.setVisibility(View.GONE, banner.containerView)
                }
                headerView.propUpdateTip.visibility = View.VISIBLE
                return
            }
        }
        headerView.propUpdateTip.visibility = View.GONE
    }

    /** 重置礼物面板与更多面板的状态 **/
    fun resetPanelsState(dismissPanel: Boolean) {
        // Puts both panels back to their start: the center pager to tab 0 and both spinners to
        // their first batch with the custom input cleared. It then optionally hides the main
        // panel, ends any combo, clears input focus, dismisses the named dialogs and disables the
        // more panel's spinner and button.
        val view = panelView
        if (view != null) {
            //重置中部状态
            val centerView = view.centerView
            if (centerView != null) {
                val adapter = centerView.adapter
                if (adapter != null && centerView.viewPager != null && adapter.itemCount > 0) {
                    centerView.viewPager!!.setCurrentItem(0, false)
                }
            }
            //重置底部状态
            val bottomView = view.bottomView
            if (bottomView != null) {
                val spinner = bottomView.binding.giftSpinner
                // Requires a non-empty batch list, since the first batch is read by index.
                HorizontalGiftSpinner.selectValue(spinner, spinner.batches[0])
                spinner.customInput?.clearInput()
            }
        }
        val moreView = morePanelView
        if (moreView != null) {
            val contentView = moreView.contentView
            if (contentView != null) {
                // The more panel's pages are refreshed, then the pager goes to page 0 and 0 is
                // emitted so header and tab observers follow.
                contentView.refreshPanels()
                if (contentView.pagerAdapter != null) {
                    val pager = contentView.pager
                    if (pager != null) {
                        pager.currentItem = 0
                        val holderState = contentView.panelListener

                        if (holderState != null) {
                            BaseViewModel.emitValue(holderState.listeners, 0)
                        }
                    }
                }
            }
            val bottomView = moreView.bottomView
            if (bottomView != null) {
                val spinner = bottomView.panelBinding.spinner
                HorizontalGiftSpinner.selectValue(spinner, spinner.batches[0])
                spinner.customInput?.clearInput()
            }
        }
        // refresh hides the main panel and posts the hidden event; without dismissal the main
        // panel keeps its visibility.
        if (dismissPanel) {
            refresh()
        }
        // Ends any running combo and reports onError to a pending send callback.
        hideComboViewsAndStopTimers()
        clearInputFocus()
        // The dialogs are looked up by tag in the host's fragment manager; tags with no dialog
        // showing have nothing to dismiss.
        DialogFragmentUtils.dismissDialogs(
            (this@GiftPanelComponent.view as ComponentHost).fragmentManager,
            "gift_panel_banner_dialog", "stick_hero_dialog", "middle_game_dialog", "bottom_game_dialog"
        )
        // The spinner and use button stay disabled until setBadgeVisible or setLoading enable them
        // again.
        val moreView1 = morePanelView
        if (moreView1 != null) {
            val bottomView = moreView1.bottomView
            if (bottomView != null) {
                bottomView.spinnerAnimate = false
                ViewUtils2.setEnabled(bottomView.panelBinding.spinner, false)
            }
            val bottomView1 = morePanelView!!.bottomView
            if (bottomView1 != null) {
                bottomView1.buttonAnimate = false
                ViewUtils2.setEnabled(bottomView1.panelBinding.btnGiftMorePanelBottomUse, false)
            }
        }
    }

    /**
     * Tells the host's ChatRoomListener to lay out again. If the main panel is visible but its
     * three parts measure 0 in total (for example 0 + 0 + 0 before the first layout), the call is
     * posted to the panel so it runs after layout; otherwise it runs at once.
     */
    fun resizeComboViewContainer() {
        val giftShow = (view as ComponentHost).component.get(ChatRoomListener::class.java)
        if (giftShow != null) {
            val view = panelView
            if (view != null && view.visibility == View.VISIBLE) {
                // The header, center and bottom views are set at inflation, so the !! reads hold
                // once the panel has been created.
                val height = view.centerView!!.height + view.headerView!!.height + view.bottomView!!.height
                if (height <= 0) {
                    panelView!!.post { giftShow.onStart() }
                    return
                }
            }
            giftShow.onStart()
            return
        }
        AppLog.w("gift_tag_Panel", "resizeComboViewContainerBottomMargin:  iGiftShow is null")
    }

    /**
     * 设置礼物按钮是否可用
     */
    final override fun setLoading(isBusy: Boolean) {
        // buttonAnimate follows isBusy, and the button is enabled only when isBusy is true and the
        // spinner is not shown: busy with the spinner hidden enables it, busy with the spinner
        // shown disables it.
        morePanelView?.run {
            bottomView?.run {
                buttonAnimate = isBusy
                ViewUtils2.setEnabled(panelBinding.btnGiftMorePanelBottomUse, isBusy && !spinnerShown)
            }
        }
    }

    /**
     * Sends one gift after canSendThisGift. Non-continuous gifts restart the session at state 1;
     * continuous gifts add a combo tap to the state and show either comboView or, for showType 2
     * and special gifts, the blast combo. Stat fields follow, then the subclass's doSendGift.
     */
    fun sendGift(gift: VGiftInfoBean, count: Int, giftSendInfo: GiftSendInfo) {
        // A refused gift ends any combo and fails the pending callback before returning.
        if (!canSendThisGift(gift)) {
            LogFacade.verbose("gift_tag", "canSendThisGift = false. gift = $gift")
            resetSendState()
            return
        }
        LogFacade.verbose("gift_tag_Panel", "sendGift gift=$gift")
        // The subclass parameter is built once per send and passed both to doSendGift and to the
        // blast listener.
        val sendParam = createParam(gift)
        val isContinuousSend = GiftUtils.isContinuousSend(gift)
        val controller = callSession
        // A single send clears uid and token, stamps the start time and sets the state to 1, so
        // its comboStatus is always "2".
        if (!isContinuousSend) {
            controller.uid = 0
            controller.token = ""
            controller.startTime = ""
            controller.state = 0
            controller.startTime = System.currentTimeMillis().toString()
            controller.state = 1
        } else if (gift.showType.toInt() != 2 && !GiftUtils.isSpecialGift(gift)) {
            controller.state++
            val combo = comboView
            if (combo != null && !combo.isComboVisible) {
                ProductCatalog.CATALOG.reportWith(ProductCatalog.PRODUCT_19, giftSendInfo)
                combo.listener = GiftComboCallback(this, giftSendInfo, gift)
                val callback = sendCallback
                if (callback != null) {
                    callback.onSuccess()
                }
                // The start values make the combo appear from nothing, 20 dp lower; it then grows
                // to full size and opacity in 400 ms.
                combo.alpha = 0.0f
                combo.scaleX = 0.0f
                combo.scaleY = 0.0f
                combo.visibility = View.VISIBLE
                combo.translationY = DimenUtils.dp2px(20.0f).toFloat()
                combo.animate().alpha(1.0f).translationY(DimenUtils.dp2px(0.0f).toFloat())
                    .scaleY(1.0f).scaleX(1.0f).setDuration(400L)
                    .withEndAction(ComponentActionRunnable(this, 3)).start()
            }
        } else {
            // Blast branch: each call raises the state, and the session start time is passed to
            // the listener so later taps report the same start.
            controller.state++
            val reportTime = controller.startTime
            if (comboSendParent != null) {
                val blastView = comboBlastView
                if (blastView != null) {
                    // The tag lets code that only holds the blast view find this component.
                    blastView.setTag(R.id.gift_panel_component, this)
                    comboSendParent!!.visibility = View.VISIBLE
                    val params = panelParams
                    if (params != null) {
                        // Counterpart of hideComboViews, which calls onSelectChanged(false).
                        params.onSelectChanged.invoke(true)
                    }
                    // Listener and display are set up only while the blast combo is hidden. Later
                    // taps still raise the state, but the number shown is the one set here.
                    if (!blastView.isComboVisible) {
                        ProductCatalog.CATALOG.reportWith(ProductCatalog.PRODUCT_19, giftSendInfo)
                        @Suppress("UNCHECKED_CAST")
                        blastView.listener = ComboBlastListener(
                            this as GiftPanelComponent<Any?>,
                            gift,
                            giftSendInfo,
                            reportTime,
                            count,
                            sendParam
                        )
                        val stateInt = controller.state
                        blastView.visibility = View.VISIBLE
                        blastView.showCombo()
                        blastView.startProgressAnimation()
                        blastView.setComboNum(stateInt)
                    }
                }
            }
        }
        // A single send hides the main panel at once and a blast send hides it on a later
        // main-thread pass; an ordinary combo send leaves the panel open.
        if (!GiftUtils.isContinuousSend(gift)) {
            refresh()
        } else if (gift.showType.toInt() == 2 || GiftUtils.isSpecialGift(gift)) {
            ThreadUtils2.postOnMain(Runnable { refresh() })
        }

        // Uses the state after the increment: a state of 1 gives comboStatus "2", and 2 or more
        // gives "1".
        val comboCount = controller.state
        giftSendInfo.comboCount = comboCount.toString()
        giftSendInfo.comboStatus = if (comboCount > 1) "1" else "2"

        // Failures are ignored here. On success, a special gift with showType 0 in a multi-live
        // room gets a refresh task posted 100 ms later.
        doSendGift(
            gift,
            count,
            giftSendInfo,
            sendParam,
            object : IntCallback2 {
                override fun onFailure(code: Int) {}

                override fun onSuccess(result: Int) {
                    if (GiftUtils.isSpecialGift(gift) && gift.showType.toInt() == 0 && RoomHelper.getInstance().isMultiLive()) {
                        ThreadUtils2.postDelayed(MultiLiveRefreshTask(this, gift, count), 100L)
                    }
                }
            }
        )
    }

    /**
     * True when there is unseen valuable baggage, or a pending baggage award
     * flag.
     */
    fun emitBaggageAwardState() {
        // The flag is true when the cached package list has new valuable items or the award
        // preference is set.
        val hasNewValuable = ValuableBaggageChecker.hasNewValuable(UserPackageCache.vitemList)
        val liveData = NewValuableBaggageLiveData.INSTANCE
        val isNew = hasNewValuable || BaggageAwardPreferences.INSTANCE.hasNewBaggageAward
        AppLog.i(
            "NewValuableBaggageLiveData",
            "emit " + hasNewValuable + ". hasNewBaggageAward = " + BaggageAwardPreferences.INSTANCE.hasNewBaggageAward
        )
        // LiveData.setValue may only be called on the main thread, so other threads use postValue,
        // which delivers later.
        if (ThreadUtils2.isMainThread()) {
            liveData.value = isNew
            return
        }
        liveData.postValue(isNew)
    }

    /**
     * Returns whether the panel type is a live panel; showParcelDetail passes this as isLive to
     * the fan ticket tips.
     */
    final override fun isVisible(): Boolean {
        return giftPanelType.isLivePanel()
    }

    final override fun getTabState(): GiftTagPanelViewModel? = tagViewModel

    /**
     * Forwards the flag to the more panel's spinner mode; nothing happens before the more panel
     * exists.
     */
    final override fun setEnabled(enabled: Boolean) {
        morePanelView?.run {
            bottomView?.run {
                switchSpinnerMode(enabled)
            }
        }
    }

    final override fun setTabIndex(tabIndex: Int) {
        this.tabIndex = tabIndex
    }

    /**
     * Returns an owner uid rather than the stored tabIndex: the room owner for a live panel,
     * otherwise the bean's toUid, and 0 with an error log when no params exist yet.
     * showParcelDetail removes this uid from the bound counter pairs.
     */
    final override fun getTabIndex(): Int {
        if (giftPanelType.isLivePanel()) {
            return RoomHelper.getInstance().ownerUid()
        }
        val params = panelParams
        if (params != null) {
            return params.bean.toUid
        }
        AppLog.e("gift_tag_Panel", "getNonStrictOwnerUid: occur cacheInfo null")
        return 0
    }

    /**
     * Back-press handling, with the more panel checked first. If it is visible, BACK_PRESSED is
     * posted to the panel state and the press is consumed; otherwise a visible main panel is
     * hidden through refresh and the press is consumed. With neither visible it returns false.
     */
    final override fun isExpanded(): Boolean {
        val moreView = morePanelView
        if (moreView != null && moreView.visibility == View.VISIBLE) {
            val viewModel = tagViewModel!!
            viewModel.panelState.postValueOnMain(DismissGiftMorePanelSource.BACK_PRESSED)
            return true
        }
        val view = panelView
        if (view != null && view.visibility == View.VISIBLE) {
            refresh()
            return true
        }
        return false
    }

    final override fun setSelectIndex(index: Int) {
        selectedIndex = index
    }

    final override fun getFlag(): Boolean? = flag

    /**
     * Updates the more panel for a selected parcel. Sending is allowed only for a parcel that is
     * not bound-locked with showType 1, 2 or 6. The header then shows the baggage banner, the
     * update tip, or neither.
     */
    final override fun showParcelDetail(parcel: VParcelInfoBean?) {
        val moreView = morePanelView ?: return
        val bottomView = moreView.bottomView
        if (bottomView != null) {
            val canSendParcel = if (parcel != null && !parcel.mVItemInfo.isBoundLockedItem) {
                val showType = parcel.mVItemInfo.showType.toInt()
                showType == 1 || showType == 2 || showType == 6
            } else {
                false
            }
            bottomView.selectedParcel = parcel
            val binding = bottomView.panelBinding
            if (!canSendParcel) {
                bottomView.updateSendEnabled(false)
                binding.btnGiftMorePanelBottomUse.setButtonEnabled(false)
            } else {
                bottomView.updateSendEnabled(true)
                binding.btnGiftMorePanelBottomUse.setButtonEnabled(true)
                // Parcels that can take a custom count, or with showType 1 or 2, go to
                // onParcelSelected. showType 6 without a custom count resets the spinner to the
                // first batch and disables its send, while the use button stays enabled.
                if (!parcel!!.isParcelCanSendCustomCount) {
                    //非自定义数量
                    val showType = parcel.mVItemInfo.showType.toInt()
                    if (showType != 1 && showType != 2) {
                        val spinnerView = binding.spinner
                        HorizontalGiftSpinner.selectValue(spinnerView, spinnerView.batches[0])
                        spinnerView.customInput?.clearInput()
                        bottomView.updateSendEnabled(false)
                    } else {
                        bottomView.onParcelSelected(parcel)
                    }
                } else {
                    bottomView.onParcelSelected(parcel)
                }
            }
        }

        // Header work is skipped when the more panel has no header yet.
        val headerView = moreView.headerView ?: return
        val hasParcel = parcel != null
        val hasItemInfo = parcel?.mVItemInfo?.itemInfo != null
        var bannerShown = false
        if (hasParcel && hasItemInfo) {
            val itemInfo = parcel!!.mVItemInfo.itemInfo
            val itemType = itemInfo.itemType.toInt()
            // The banner shows for a non-empty desc, for item type 2, 3 or 18 with a price above
            // 0, for a bound-locked item, or for item type 1. For example, type 3 with price 5 and
            // no desc shows it, and type 4 with no desc and not locked does not.
            val isPriceType = itemType == 2 || itemType == 3 || itemType == 18
            val isTypeOne = !isPriceType && itemType == 1
            if (!TextUtils.isEmpty(itemInfo.desc) || isPriceType && parcel.mVItemInfo.price > 0 ||
                parcel.mVItemInfo.isBoundLockedItem || isTypeOne
            ) {
                bannerShown = true
                AppUtils3.setVisibility(View.VISIBLE, headerView.container)
                val banner = headerView.topBanner
                if (banner != null) {
                    if (!banner.inflated) {
                        banner.inflated = true
                        LayoutInflater.from(banner.activity).inflate(R.layout.ib, banner.parent as ViewGroup)
                        banner.containerView = banner.parent.findViewById(R.id.root_baggage_banner_view)
                        banner.desc = banner.containerView.findViewById(R.id.tv_desc)
                        banner.detail = banner.containerView.findViewById(R.id.tv_detail)
                        banner.detail.setOnClickListener(banner)
                    }
                    banner.parcel = parcel
                    val descView = banner.desc
                    // Any tips job still attached to the description view is cancelled and its min
                    // height reset, so text from the previous parcel cannot land after the new one
                    // is shown.
                    val oldJob = descView.getTag(R.id.coroutine_job) as? CoroutineJob
                    if (oldJob != null) {
                        LogFacade.verbose("FansTicketsUtils#", "cancelSetup with $oldJob")
                        oldJob.cancel(null)
                        descView.minHeight = 0
                        descView.setTag(R.id.coroutine_job, null)
                    }
                    val topsBannerDesc = banner.parcel.topsBannerDesc
                    // Bound-locked items get asynchronous fan ticket tips. The text is cleared
                    // first, the panel owner is removed from the counter pairs, and size counts
                    // the pairs left. Up to three uids, ordered by EntryValueComparator, are
                    // passed to the task.
                    if (parcel.mVItemInfo.isBoundLockedItem) {
                        banner.desc.text = ""
                        val component = GiftPanelLocator.getGiftPanelComponent(banner.parent as ViewGroup)
                        val ownerUid: Int
                        val isLive: Boolean
                        if (component != null) {
                            ownerUid = component.getTabIndex()
                            isLive = component.isVisible()
                        } else {
                            ownerUid = 0
                            isLive = false
                        }
                        val tipsView = banner.desc
                        LogFacade.verbose("FansTicketsUtils#", "setupTips $parcel")
                        val counterPairs = LinkedHashMap<Int, Int>()
                        counterPairs.putAll(parcel.mVItemInfo.boundCounterPairs)
                        counterPairs.remove(ownerUid)
                        val size = counterPairs.size
                        // 取前三个粉丝团 uid
                        val topEntries = counterPairs.entries.sortedWith(EntryValueComparator).take(3)
                        val uidList = ArrayList<Int>(topEntries.size)
                        for (entry in topEntries) {
                            uidList.add((entry.key as Number).toInt())
                        }
                        // With no uids left, no job is started and the text stays empty.
                        if (uidList.isEmpty()) {
                            LogFacade.verbose("FansTicketsUtils#", "setupTips was ignored because uidList is empty.")
                        } else {
                            val scope = ViewScopes.of(tipsView)
                            if (scope != null) {
                                val job = CoroutineBuilders.launch(scope, null, null, {
                                    FansTicketsTipsTask(uidList, isLive, size, tipsView, counterPairs).setupTips()
                                }, 3)
                                // A job attached between the earlier cancel and this launch is
                                // also cancelled, so only the new job stays tagged on the view.
                                val runningJob = tipsView.getTag(R.id.coroutine_job)
                                if (runningJob is CoroutineJob) {
                                    runningJob.cancel(null)
                                }
                                tipsView.setTag(R.id.coroutine_job, job)
                            }
                        }
                    } else if (!TextUtils.isEmpty(topsBannerDesc)) {
                        banner.desc.text = topsBannerDesc
                    } else {
                        // Builds the text from the desc and, only for item type 2 with a price
                        // above 0, the formatted price, joined by one space. A desc with type 2
                        // and price 50 gives the desc, a space and the price string. If both parts
                        // are empty, the previous text is left as it was.
                        val vItemInfo = banner.parcel.mVItemInfo
                        val attrInfo = vItemInfo.itemInfo
                        val showPrice = attrInfo.itemType.toInt() == 2 && vItemInfo.price > 0
                        val desc = attrInfo.desc
                        val builder = StringBuilder()
                        if (!TextUtils.isEmpty(desc)) {
                            builder.append(desc)
                        }
                        if (showPrice) {
                            if (builder.length > 0) {
                                builder.append(" ")
                            }
                            builder.append(
                                ResourceUtils.getString(R.string.o8, banner.parcel.mVItemInfo.price.toString())
                            )
                        }
                        if (!TextUtils.isEmpty(builder)) {
                            banner.desc.text = builder
                        }
                    }
                    // Cancels a pending hide so the banner stays for the newly selected parcel.
                    ThreadUtils2.removeCallbacks(banner.hideTask)
                    val attrInfo = parcel.mVItemInfo.itemInfo
                    // The detail link follows actUrl for every item type except 2; for type 2 its
                    // visibility is left as before.
                    if (attrInfo.itemType.toInt() != 2) {
                        if (TextUtils.isEmpty(attrInfo.actUrl)) {
                            AppUtils3.setVisibility(View.GONE, banner.detail)
                        } else {
                            AppUtils3.setVisibility(View.VISIBLE, banner.detail)
                        }
                    }
                    // Fades in only when not already visible, so reselecting does not restart the
                    // animation.
                    if (banner.containerView.visibility != View.VISIBLE) {
                        banner.containerView.visibility = View.VISIBLE
                        banner.containerView.alpha = 0.0f
                        banner.containerView.animate().setDuration(500L).alpha(1.0f).start()
                    }
                }
            }
        }
        if (!bannerShown) {
            AppUtils3.setVisibility(View.GONE, headerView.container)
            val banner = headerView.topBanner
            if (banner != null) {
                AppUtils3.setVisibility(View.GONE, banner.containerView)
            }
            // A null parcel ends here with the update tip hidden.
            if (parcel == null) {
                headerView.propUpdateTip.visibility = View.GONE
                return
            }
        }
        // Once PropTypeConfig is loaded, a parcel whose item type is missing from
        // supportBackpackTypes hides the banner and shows the update tip; before loading, the tip
        // stays hidden.
        val itemInfo = parcel!!.mVItemInfo?.itemInfo
        if (itemInfo != null && PropTypeConfig.loaded &&
            !PropTypeConfig.supportBackpackTypes.contains(itemInfo.itemType.toInt()) && hasParcel
        ) {
            //显示背包tips 隐藏礼物显示的tips
            val banner = headerView.topBanner
            if (banner != null) {
                AppUtils3.setVisibility(View.GONE, banner.containerView)
            }
            headerView.propUpdateTip.visibility = View.VISIBLE
        } else {
            headerView.propUpdateTip.visibility = View.GONE
        }
    }

    /**
     * Returns the total height of the visible panel, main panel first: header 120 + center 400 +
     * bottom 160 gives 680. It returns 0 when neither panel is visible.
     */
    final override fun getCount(): Int {
        val view = panelView
        if (view != null && view.visibility == View.VISIBLE) {
            return view.centerView!!.height + view.headerView!!.height + view.bottomView!!.height
        }
        val moreView = morePanelView
        if (moreView != null && moreView.visibility == View.VISIBLE) {
            return moreView.headerView!!.height + moreView.contentView!!.height + moreView.bottomView!!.height
        }
        return 0
    }

    final override fun getSelectedIndex(): Int {
        return selectedIndex
    }

    /**
     * Builds a fresh tab list on each call, caches it in giftTabs and logs each tab's id, name and
     * gift count, with 0 for a null list.
     */
    final override fun getItems(): ArrayList<GiftTab> {
        val tabs = createGiftTabs()
        giftTabs = tabs
        val builder = StringBuilder("createGiftTabs tabs=")
        val tabDescList = ArrayList<String>(tabs.size)
        for (tab in tabs) {
            val giftSize = tab.giftList?.size ?: 0
            tabDescList.add("tabId=" + tab.tabId + " ,tabName=" + tab.tabName + " ,giftSize=" + giftSize)
        }
        sg.cymeza.voicechat.LogUtil.appendAndLog(builder, tabDescList.joinToString(), "gift_tag")
        return tabs
    }

    /**
     * Returns the giftSource stored at the last show call.
     */
    final override fun getPageCount(): Int {
        return giftSource
    }

    /**
     * spinnerAnimate follows visible, and the spinner is enabled only when visible is true and the
     * spinner is shown.
     */
    final override fun setBadgeVisible(visible: Boolean) {
        morePanelView?.apply {
            bottomView?.run {
                spinnerAnimate = visible
                ViewUtils2.setEnabled(panelBinding.spinner, visible && spinnerShown)
            }
        }
    }

    /**
     * Fetches both view models from the host activity's ViewModelProvider, so they are shared with
     * every other user in that activity. It then wires selection, panel state, event flow and bus
     * observers to pc's lifecycle, and registers the props listener when a more panel entry
     * exists.
     */
    override fun onCreate(pc: LifecycleProvider) {
        super.onCreate(pc)
        // 获取Activity 的 ViewModel
        val provider = ViewModelProvider((view as ComponentHost).activity)
        stateHolder = provider.get(panelConfig().stateHolderClazz)
        // Caps view type 0 in the shared pool at 32 holders; onTrimMemory lowers it to 12 under
        // pressure.
        recycledPool.setMaxRecycledViews(0, 32)
        val viewModel = provider.get(panelConfig().viewModelClazz)
        tagViewModel = viewModel
        // Selection changes from the view model come back to this component for as long as pc is
        // alive.
        viewModel.selectedGift.observe(pc, FunctionCallback(this, 5))

        val holder = stateHolder!!
        // The batch parcel sends (GiftBatchSender) report through the shared holder: each
        // target's success (item, uid), each failure (item, uid, code) and the final (total,
        // sent). They are collected in pc's lifecycle scope and stop with it.
        val scope = LifecycleScopes.of(pc)
        scope.launch { holder.loading.collect { AppLog.i("gift_tag", "batch parcel sent (item, uid) = $it") } }
        scope.launch { holder.error.collect { AppLog.e("gift_tag", "batch parcel failed (item, uid, code) = $it") } }
        scope.launch { holder.result.collect { AppLog.i("gift_tag", "batch parcel done (total, sent) = $it") } }

        // Panel state events, such as the BACK_PRESSED posted by isExpanded, are handled through
        // SwitchCallback.
        tagViewModel!!.panelState.observeEvent(pc, SwitchCallback(this, 3))
        FlowObserveUtils.collectWithOwner(tagViewModel!!.eventFlow, pc, GiftEventHandler(this))
        val bus = LiveEventBus.instance
        // Outside requests to refresh or reload the gift panel arrive as bus events on these two
        // keys, scoped to pc.
        bus.getOrCreateTyped(OuterRefresh::class.java, "event_refresh_gift_panel")
            .observe(pc, RefreshEventObserver(this, 1))
        bus.getOrCreateTyped(Any::class.java, "EVENT_RELOAD_GIFT_PANEL")
            .observe(pc, CallbackConsumer(this, 5))
        // The props change listener is registered only for panels with a more panel entry, and
        // onDestroy removes it.
        if (getMoreEntryType() != MorePanelEntryType.None) {
            LiveVideoLet.addListener(NotifyForwarder(GiftPropsChangeListener(this), true).also { liveVideoListener = it })
        }
    }

    /**
     * Ends the send session and unregisters the memory callbacks. It also resets the static
     * recharge, tab stat and selection state shared across panel instances, so a later panel does
     * not start with this panel's data, and removes the props listener.
     */
    final override fun onDestroy(pc: LifecycleProvider) {
        super.onDestroy(pc)
        val controller = callSession
        ThreadUtils2.cancel(controller.timeoutTask)
        controller.uid = 0
        controller.token = ""
        controller.startTime = ""
        controller.state = 0
        (view as ComponentHost).context.unregisterComponentCallbacks(componentCallbacks)
        // Marks the recharge state for a refresh and drops the last result, so the next panel
        // loads it again.
        GiftRechargeState.lastResult = null
        GiftRechargeState.isLoading = false
        GiftRechargeState.needRefresh = true
        GiftTabStatReporter.giftTabEnterFrom = ""
        GiftTabStatReporter.subGiftTabId = ""
        GiftTabStatReporter.giftTabName = ""
        SelectedGiftStore.INSTANCE.items.clear()
        GiftTabStatReporter2.subGiftTabName = ""
        val listener = liveVideoListener
        if (listener != null) {
            LiveVideoLet.removeListener(listener)
            liveVideoListener = null
        }
    }

    final override fun getStateHolder(): GiftPanelStateViewModel? = stateHolder

    /**
     * Registers the memory callbacks with the host context; onDestroy unregisters them.
     */
    final override fun initViews() {
        (view as ComponentHost).context.registerComponentCallbacks(componentCallbacks)
    }

    /**
     * The visibility flag posted by hideMorePanelAndInput and addOnItemListener is observed for
     * this component's lifecycle.
     */
    final override fun setUpListeners() {
        LiveEventBus.instance.getOrCreateTyped(
            Boolean::class.javaObjectType,
            "gift_more_panel_visible"
        ).observe(this, PrivacyToggleCallback() as Callback7<Boolean>)
    }

    /**
     * Registers this component under the panel view class from the config so other parts can look
     * it up; detachParams removes the entry.
     */
    final override fun attachParams(so: ServiceRegistry) {
        val componentClass = panelConfig().panelViewClazz
        @Suppress("UNCHECKED_CAST")
        so.register(componentClass as Class<GiftPanelView2>, this)
        AppLog.i("gift_tag_Panel", "registerComponent")
    }

    /**
     * Hides a visible combo view and restarts the session timer, then cancels any running combo
     * animation. After that it fails and clears the pending send callback, so a second call
     * reports nothing more.
     */
    final override fun hideComboViewsAndStopTimers() {
        val combo = comboView
        if (combo != null) {
            if (combo.isComboVisible) {
                combo.hide()
                callSession.restartTimer()
            }
            combo.animate().cancel()
        }
        val callback = sendCallback
        if (callback != null) {
            callback.onError()
            sendCallback = null
        }
    }

    /**
     * Removes the registration made in attachParams, using the same class from the config.
     */
    final override fun detachParams(so: ServiceRegistry) {
        val componentClass = panelConfig().panelViewClazz
        so.remove(componentClass)
    }

    /**
     * 判断当前的礼物是否允许被发送.
     */
    open fun canSendThisGift(gift: VGiftInfoBean?): Boolean {
        // A null gift is refused with a warning log.
        if (null == gift) {
            LogFacade.warn("gift_tag", "canSendThisGiftOnClick = false, because gift = null")
            return false
        }

        // 没有有效的 SVIP 信息时禁止赠送 SVIP 礼物
        val svipInfo = SvipManager.svipInfo
        // Without SVIP info or with a negative level, gifts of type 16 or flagged as SVIP are
        // refused with a toast: level -1 with isSvip true returns false, while level 0 allows
        // them.
        if (svipInfo == null || svipInfo.level < 0) {
            if (gift.giftType.toInt() == 16 || gift.isSvip) {
                ToastUtils.show(
                    0,
                    NewResourceUtils.getFormattedString(R.string.aiw, gift.sivpGiftLevel)
                )
                return false
            }
        }
        return true
    }

    /**
     * Hides the main panel, but not the more panel, and logs how long it was shown. It clears
     * lastShowTime, ends combos and input focus, disables the more panel's spinner and button,
     * then posts "gift_panel_visible" false with the current params.
     */
    override fun refresh() {
        LogFacade.verbose("gift_tag_panel", "dismissGiftPanel")
        val view = panelView
        if (view != null && view.visibility == View.VISIBLE) {
            // Logs the time since lastShowTime, measured with elapsedRealtime, only when the panel
            // was visible.
            AppLog.i("gift_tag_Panel", "checkRechargeTeamIM statTime=" + (SystemClock.elapsedRealtime() - lastShowTime))
        }
        lastShowTime = -1L
        AppUtils3.setVisibility(View.GONE, panelView)
        hideComboViewsAndStopTimers()
        resizeComboViewContainer()
        clearInputFocus()
        val moreView = morePanelView
        if (moreView != null) {
            val bottomView = moreView.bottomView
            if (bottomView != null) {
                bottomView.spinnerAnimate = false
                ViewUtils2.setEnabled(bottomView.panelBinding.spinner, false)
            }
            val bottomView1 = morePanelView!!.bottomView
            if (bottomView1 != null) {
                bottomView1.buttonAnimate = false
                ViewUtils2.setEnabled(bottomView1.panelBinding.btnGiftMorePanelBottomUse, false)
            }
        }

        LiveEventBus.instance.getOrCreateTyped(
            GiftPanelVisibleChange::class.java,
            "gift_panel_visible"
        ).postValue(GiftPanelVisibleChange(false, panelParams))
    }

    /**
     * Sends the prop with the current room id; PropSendCallback gets the more panel, so nothing is
     * sent before that panel exists.
     */
    final override fun removeOnItemListener(propInfo: PropInfoBean?) {
        val moreView = morePanelView
        if (moreView != null) {
            PropsUtils.sendVItem(propInfo, RoomHelper.getInstance().roomId(), PropSendCallback(4, moreView, propInfo))
        }
    }

    /**
     * Shows the main panel. The first call inflates and wires header, bottom spinner and center
     * pager; later calls re-show it and apply a pending reset. It then handles a requested reload,
     * fetches balance and SVIP info, and moves to the requested gift or tab, falling back to the
     * first gift of the current page.
     */
    override fun <T : GiftPanelBean> showGiftPanel(params: GiftPanelParams<T>) {
        LogFacade.verbose("gift_tag_panel", "showGiftPanel panelParams=$params")
        val bean = params.bean
        this.panelParams = GiftPanelParams(bean).apply {
            this.onSelectChanged = params.onSelectChanged
        }
        giftSource = bean.giftSource
        GiftTabStatReporter.giftTabEnterFrom = bean.giftTabEnterFrom
        val isBackFromParcel = params.isBackFromParcel

        // lastShowTime is stamped only on a hidden-to-shown change, so repeated calls keep the
        // original show time.
        if (!isPanelShowing()) {
            lastShowTime = SystemClock.elapsedRealtime()
            sg.cymeza.voicechat.LogFormat.appendAndLog(StringBuilder("initGiftPanel lastShowPanelTime="), lastShowTime, "gift_tag_Panel")
        }

        val currentPanelView = panelView
        val isCreate: Boolean
        if (currentPanelView == null) {
            // If no stub is available, panelView stays null but isCreate is still true.
            val panelStub = panelStubProvider.getStub()
            if (panelStub != null) {
                val inflate = panelStub.inflate()
                panelView = inflate.findViewById(R.id.view_gift_panel)
                val sendParent = inflate.findViewById<View>(R.id.combo_send_parent)
                comboSendParent = sendParent
                if (sendParent != null) {
                    comboBlastView = sendParent.findViewById(R.id.comboview_combo_blast)
                    // Taps on the send parent go to ComboParentClickListener.
                    sendParent.setOnClickListener(ComboParentClickListener(this, 1))
                }

                //界面展现
                AppUtils3.setVisibility(View.VISIBLE, panelView)
                val view = panelView!!
                val componentHost = this@GiftPanelComponent.view as ComponentHost
                view.findViewById<View>(R.id.cl_gift_panel_empty).setOnClickListener(view)
                val provider = componentProvider
                view.controllerProvider = provider
                view.findViewById<ConstraintLayout>(R.id.content_container)
                val giftIndividualHeaderView: GiftIndividualHeaderView =
                    view.findViewById(R.id.gift_individual_header_view)
                view.individualHeaderView = giftIndividualHeaderView
                // The individual header is shown only when the panel is not switching and a
                // recharge bundle is active, and its click opens through GiftHeaderClickListener.
                if (!view.isSwitching && RechargeBundleHelper.bundleActive) {
                    val headerBinding = giftIndividualHeaderView.binding
                    val headerRoot = headerBinding.rootView
                    headerRoot.visibility = View.VISIBLE
                    headerBinding.imageView.loadUrlWithSize(
                        "https://cdn.example/static/SpecialPackages_room_loop.webp",
                        -1, null
                    )
                    ProductCatalog.CATALOG.report(ProductCatalog.PRODUCT_101)
                    //头部banner点击处理
                    val individualHeaderView = view.individualHeaderView
                    val clickListener = GiftHeaderClickListener(view, componentHost)
                    individualHeaderView.binding.imageView.setOnClickListener(clickListener)
                } else {
                    giftIndividualHeaderView.binding.rootView.visibility = View.GONE
                }

                view.headerView = view.findViewById(R.id.cl_new_gift_panel_top_container)
                view.centerView = view.findViewById(R.id.cl_new_gift_panel_center_container)
                view.bottomView = view.findViewById(R.id.cl_new_gift_panel_bottom_container)

                //顶部状态角标
                val headerView = view.headerView!!
                // The default header binder is attached to the header view. commonHeader is
                // created only in a CompatBaseActivity, and refreshPanel's TopBanner handling
                // depends on it.
                val headerBinder = GiftPanelHeaderBinder2.DefaultGiftPanelHeaderBinder(this)
                headerView.headerListener = headerBinder
                AppLog.i("gift_tagGiftPanelHeaderView", "initOriginView")
                val activity = ActivityUtils.getActivity(headerView) as? CompatBaseActivity<*>
                val headerBinding = headerView.binding
                if (activity != null) {
                    headerView.commonHeader = LayoutHolder(headerBinding.frameContainer)
                    AppLog.i("gift_tagGiftPanelHeaderView", "initOriginView commonHeader")
                }
                headerBinder.bindHeader(headerBinding)

                //下面区域规格绑定
                val bottomView = view.bottomView!!
                // The bottom binder is bound last, after the count, input view, spinner listeners
                // and panel model are set.
                val bottomBinder = GiftPanelBinder.Impl(this)
                val component = GiftPanelLocator.getGiftPanelComponent(bottomView)
                if (component == null || component.getTabState() == null) {
                    ViewUtils2.getViewModel(bottomView, GiftTagPanelViewModel::class.java)
                }
                val component1 = GiftPanelLocator.getGiftPanelComponent(bottomView)
                // The initial count is the owning component's batch count through getPanelHeight,
                // or 1 when no component is found.
                bottomView.updateSelectNum(component1?.getPanelHeight() ?: 1)
                bottomView.customInputView = view.findViewById(R.id.gift_panel_input_view)
                val bottomBinding = bottomView.binding
                bottomBinding.giftSpinner.visibility = View.VISIBLE
                val spinner = bottomBinding.giftSpinner
                spinner.findViewById<View>(R.id.sendBtn).setOnClickListener(bottomView)
                spinner.selectionListener = BatchChangeListener(bottomView)
                // The main panel binds its custom input with false; the more panel uses true.
                spinner.bindCustomInput(bottomView.customInputView, false)
                bottomView.panelModel = bottomBinder
                bottomBinder.bindBottom(bottomBinding)

                //滑动列表绑定
                val centerView = view.centerView!!
                // keepTab is the inverse of isBackFromParcel, so the jump to tab 0 further down
                // happens only when returning from the parcel view.
                centerView.host = componentHost
                centerView.keepTab = !isBackFromParcel
                val centerBinding = centerView.binding
                val moreContainer = centerView.findViewById<View>(R.id.iv_gift_panel_more_panel)
                val drawableBuilder = ShapeDrawableBuilder()
                drawableBuilder.shape = 0
                drawableBuilder.solidColor = Color.parseColor("#0DFFFFFF")
                drawableBuilder.cornerRadius(DimenUtils.dp2px(6.0f))
                moreContainer.background = drawableBuilder.build()
                moreContainer.setOnClickListener(centerView)
                centerView.tabLayout = centerView.findViewById(R.id.tl_gift_panel_center_tab)
                centerView.viewPager = centerView.findViewById(R.id.vp_gift_panel_center_viewpager)
                // ViewPager2's first child is its internal RecyclerView. Item change animations
                // are turned off there, and a snap helper is attached to it.
                val childAt = centerView.viewPager!!.getChildAt(0)
                var hostActivity: CompatBaseActivity<*>? = null
                if (childAt is RecyclerView) {
                    childAt.itemAnimator = null
                    PagerSnapHelperWrapper(centerView.viewPager!!, "CenterView").attachToRecyclerView(childAt)
                }
                if (centerView.host.activity is CompatBaseActivity<*>) {
                    hostActivity = centerView.host.activity as CompatBaseActivity<*>
                }
                val viewPager = centerView.viewPager
                val tabLayout = centerView.tabLayout
                // The adapter, tab listener, page callback and mediator are set only when pager,
                // tab layout and a CompatBaseActivity host all exist.
                if (viewPager != null && tabLayout != null && hostActivity != null) {
                    val centerAdapter = GiftPanelCenterView.TabPagerAdapter(hostActivity, GiftPanelLocator.getGiftPanelComponent(centerView))
                    centerView.adapter = centerAdapter
                    viewPager.adapter = centerAdapter
                    tabLayout.setOnClickListener(centerView)
                    tabLayout.addOnTabSelectedListener(CenterTabSelectedListener(centerView))
                    viewPager.registerOnPageChangeCallback(CenterPageChangeCallback(centerView))
                    GiftPanelLocator.getGiftPanelComponent(centerView)
                    // When jumping to tab 0, that tab's id and name are also written to the static
                    // stat reporter.
                    if (centerAdapter.itemCount > 0 && !centerView.keepTab) {
                        viewPager.setCurrentItem(0, false)
                        val tab = centerAdapter.getTab(0)
                        if (tab != null) {
                            GiftTabStatReporter.subGiftTabId = tab.tabId.toString()
                            GiftTabStatReporter.giftTabName = tab.tabName ?: ""
                        }
                    }
                    TabLayoutMediator(tabLayout, viewPager, CenterTabConfigurator(centerView, 2)).attach()
                }
                val moreIcon = centerView.findViewById<YYNormalImageView>(R.id.iv_gift_panel_more_panel)
                centerView.morePanelEntry = RedDotIconViewHolder(
                    GiftPanelLocator.getGiftPanelComponent(centerView), moreIcon, moreIcon, centerBinding.ivRedDot
                )
                // Shows or hides the more panel entry.
                centerView.updateMorePanelVisibility()
                // The balance observer follows the host activity's lifecycle, not the component's.
                BalanceManger.persistedBalance.observe(componentHost.activity as LifecycleOwner, BalanceObserver(1, centerView))
                val entryController = centerView.morePanelEntry
                if (entryController != null) {
                    val entryActivity = ActivityUtils.getActivity(entryController.icon) as? FragmentActivity
                    if (entryActivity != null) {
                        // distinct drops repeated equal values, so the red dot is only updated
                        // when refreshTrigger actually changes.
                        LiveDataUtils.distinct(centerView.refreshTrigger).observe(
                            entryActivity,
                            ForwardingObserver<Boolean>(1) { visible ->
                                entryController.redDot.visibility = if (visible) View.VISIBLE else View.GONE
                                Unit
                            }
                        )
                    }
                }

                view.comboView = view.findViewById(R.id.combo)

                //界面展现
                AppUtils3.setVisibility(View.VISIBLE, view.bottomView)
                // The provider is bound after the bottom view is shown.
                provider.bindGiftPanel(view.bottomView!!.binding)

                // IM panels are marked as switching and always hide the individual header, even if
                // it was shown above.
                if (giftPanelType.isIMPanel()) {
                    val imPanelView = panelView!!
                    imPanelView.isSwitching = true
                    imPanelView.individualHeaderView.binding.rootView.visibility = View.GONE
                }

                LiveEventBus.instance.getOrCreateTyped(GiftPanelVisibleChange::class.java, "gift_panel_visible")
                    .postValue(GiftPanelVisibleChange(true, panelParams))
                // A dirty package cache is refreshed first, with BaggageRefreshCallback; a clean
                // cache emits the baggage award state at once.
                if (UserPackageCache.dirty) {
                    UserPackageCache.refreshUserPackages(true, BaggageRefreshCallback(this))
                } else {
                    emitBaggageAwardState()
                }
            }
            isCreate = true
        } else {
            // Re-show path: update the more entry and apply the pendingReset left by
            // reloadGiftPanel by requesting a layout of the pager's first child.
            val centerView = currentPanelView.centerView
            if (centerView != null) {
                centerView.updateMorePanelVisibility()
                if (centerView.adapter != null) {
                    val group = centerView.viewPager
                    if (group != null && centerView.pendingReset) {
                        group.getChildAt(0).requestLayout()
                        centerView.pendingReset = false
                    }
                }
                ProductCatalog.CATALOG.report(ProductCatalog.PRODUCT_2)
            }
            //界面展现
            AppUtils3.setVisibility(View.VISIBLE, panelView)
            LiveEventBus.instance.getOrCreateTyped(GiftPanelVisibleChange::class.java, "gift_panel_visible")
                .postValue(GiftPanelVisibleChange(true, panelParams))
            if (UserPackageCache.dirty) {
                UserPackageCache.refreshUserPackages(true, BaggageRefreshCallback(this))
            } else {
                emitBaggageAwardState()
            }
            isCreate = false
        }

        // A freshly inflated panel needs no reload, so reloadGiftPanel runs only on a re-show;
        // both cases then select the first gift of the current tab.
        if (reloadRequested) {
            if (!isCreate) {
                reloadGiftPanel(false, GiftPanelReloadSource.MARK_RELOAD)
            }
            val centerView = panelView!!.centerView
            if (centerView != null) {
                LogFacade.verbose("GiftPanelCenterView", "selectFirstGift")
                centerView.selectTab(centerView.viewPager!!.currentItem, FirstGiftSelector(centerView, 4))
            }
        }

        // The balance is fetched whenever a center view exists.
        val shownPanelView = panelView
        if (shownPanelView != null && shownPanelView.centerView != null) {
            BalanceManger.fetchBalance()
        }
        ProductCatalog.CATALOG.report(ProductCatalog.PRODUCT_1)
        // canSendThisGift reads the SVIP info fetched here.
        SvipManager.fetchSvipInfo()
        resizeComboViewContainer()

        // A gift id above 0 with a tab id switches straight to that gift. Without a tab id, the
        // tabs are scanned for the first one whose gift list has the gift: with tabs A, B and C
        // and the gift only in B, tab 1 is selected. When no tab has it, the default tab is
        // selected.
        val giftId = params.selectGiftId
        if (giftId > 0) {
            val view = panelView
            if (view != null) {
                val selectTabId = params.selectTabId
                if (selectTabId > 0) {
                    view.switchToGiftItem(selectTabId, giftId)
                } else {
                    val centerView = view.centerView
                    if (centerView != null) {
                        LogFormat.logInt("switchToSelectItem giftId = ", giftId, "GiftPanelCenterView")
                        if (centerView.viewPager != null) {
                            val adapter = centerView.adapter
                            if (adapter != null) {
                                val tabs = adapter.tabs
                                if (!tabs.isNullOrEmpty()) {
                                    var index = 0
                                    while (true) {
                                        if (index >= tabs!!.size) {
                                            centerView.selectDefaultTab()
                                            break
                                        }
                                        if (GiftUtils.containsGiftType(giftId, tabs[index].giftList)) {
                                            centerView.selectTab(index, SwitchItemCallback(centerView, index, giftId))
                                            break
                                        }
                                        index++
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // Without a gift, a tab id above 0 selects the first tab with that id inside both the
            // tab list and the adapter's item count; when none matches, the default tab is
            // selected.
            val selectTabId = params.selectTabId
            if (selectTabId > 0) {
                val centerView = panelView!!.centerView
                if (centerView != null) {
                    LogFormat.logInt("switchToTab = ", selectTabId, "GiftPanelCenterView")
                    if (centerView.viewPager != null) {
                        val adapter = centerView.adapter
                        if (adapter != null) {
                            val tabs = adapter.tabs
                            if (!tabs.isNullOrEmpty()) {
                                var index = 0
                                while (true) {
                                    if (index >= tabs!!.size || index >= centerView.adapter!!.itemCount) {
                                        centerView.selectDefaultTab()
                                        break
                                    }
                                    if (tabs[index].tabId == selectTabId) {
                                        centerView.viewPager!!.setCurrentItem(index, false)
                                        break
                                    }
                                    index++
                                }
                            }
                        }
                    }
                }
            }
        }

        // When no gift is selected after the steps above, the first gift of the current page is
        // selected.
        if (selectedGift == null) {
            val view = panelView
            if (view != null) {
                val centerView = view.centerView
                if (centerView != null) {
                    LogFacade.verbose("GiftPanelCenterView", "selectCurrentPageFirstGift")
                    centerView.selectTab(centerView.viewPager!!.currentItem, PageFirstGiftSelector(centerView, 5))
                }
            }
        }
    }

    /**
     * Called by showParcel after a session has been started for a parcel with item info.
     */
    abstract fun onParcelShown(parcel: VParcelInfoBean, statInfo: ParcelStatInfo?)

    /**
     * Reports the current stack and throws when no params have been stored yet, that is, before
     * any show call.
     */
    fun checkCacheInfo() {
        if (panelParams == null) {
            val stack = StackUtils.currentStack()
            SignalTypeTable.DEFAULT_CONFIG.reportWithStates(SignalTypeTable.CACHE_INFO_NULL, CacheInfoStat(stack, null))
            throw IllegalArgumentException("cacheInfo null")
        }
    }

    /**
     * Called on every getItems call; each call should return a new list, because getItems caches
     * it and reloadGiftPanel hands it to the center adapter.
     */
    abstract fun createGiftTabs(): ArrayList<GiftTab>

    /** The classes this panel type registers: its view models and the service interface it is found by. */
    abstract fun getPropState(): GiftPanelConfig?

    private fun panelConfig(): GiftPanelConfig = requireNotNull(getPropState()) { "no panel config for ${getPanelType()}" }

    /**
     * True only when the main panel exists and is VISIBLE; the more panel is not counted.
     */
    final override fun isPanelShowing(): Boolean {
        val view = panelView
        return view != null && view.visibility == View.VISIBLE
    }

    /**
     * Called once per sendGift, before the branch is chosen. The result goes to doSendGift and,
     * for blast combos, to the combo listener.
     */
    abstract fun createParam(gift: VGiftInfoBean): PARAM
}
