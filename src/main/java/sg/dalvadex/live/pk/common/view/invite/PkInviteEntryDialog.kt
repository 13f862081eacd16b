/*
 * Shows a bottom dialog where the host picks a PK invite mode, with one page per entry in
 * tabSourceData hosted in a ViewPager2. The tab list is built lazily from a single guest mode, and
 * its starting sub tab comes from the fragment argument or the last remembered entry.
 * insertWholeViewInstead must build the binding before init sizes the root and wires the pager.
 * Page changes go to the activity-scoped pkEntryVM, and dismissal asks the same model to cache the
 * entry, so the activity's other screens see the same state. Report events 1, 2 and 3 mark
 * opening, the rule button and closing.
 */
package sg.dalvadex.live.pk.common.view.invite

import android.content.DialogInterface
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import java.util.Locale
import sg.ixvalin.live.uidesign.dialog.base.CommonBaseBottomDialog
import sg.ixvalin.live.uidesign.dialog.base.keyboard.KeyboardStrategy
import sg.cymeza.voicechat.AppContextHolder
import sg.cymeza.voicechat.AppHelpers
import sg.cymeza.voicechat.CountdownViewModel
import sg.cymeza.voicechat.DialogPkInviteEntryBinding
import sg.cymeza.voicechat.DimenUtils
import sg.cymeza.voicechat.EncoderUtils
import sg.cymeza.voicechat.emitLater
import sg.cymeza.voicechat.FetchCornerMarkCoroutine
import sg.cymeza.voicechat.FragmentArgDelegate
import sg.cymeza.voicechat.FragmentEventRegistrar
import sg.cymeza.voicechat.IconCornerMark
import sg.cymeza.voicechat.LazyPairHolder
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.PkInvitePrefs
import sg.cymeza.voicechat.PkInviteTabInfo
import sg.cymeza.voicechat.PkInviteUtils
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.ResultMapper
import sg.cymeza.voicechat.ViewBindingUtils
import sg.cymeza.voicechat.ViewUtils2
import sg.cymeza.voicechat.VoiceHolder
import sg.cymeza.voicechat.WebDialogInfo
import sg.cymeza.voicechat.lazyNone
import sg.cymeza.voicechat.observeWithDisposable
import sg.dalvadex.live.pk.common.base.LivePkPlayMainMode
import sg.dalvadex.live.pk.common.base.PkInviteEntryTab
import sg.dalvadex.live.pk.common.base.PkInviteSubTab
import sg.dalvadex.live.pk.common.report.MultiPKEntryReport
import sg.dalvadex.live.pk.common.report.PkReport017401086
import sg.dalvadex.live.pk.guest.view.settings.GuestPkEntryFragment
import sg.dalvadex.live.room.RoomHelper

class PkInviteEntryDialog : CommonBaseBottomDialog() {
    /**
     * Assigned only in insertWholeViewInstead, so reading it before that view is built throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: DialogPkInviteEntryBinding
    /**
     * All three view models come from the activity's ViewModelStore, so they outlive this dialog
     * and are shared with other fragments of the same activity.
     */
    private val settingVM: CountdownViewModel by AppHelpers.createViewModel(
        this, CountdownViewModel::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelProviderFactory })
    private val commonPkVM by AppHelpers.createViewModel(
        this, VoiceHolder::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelProviderFactory })
    private val pkEntryVM by AppHelpers.createViewModel(
        this, LazyPairHolder::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelProviderFactory })

    /**
     * Stored in the fragment arguments, so it survives the dialog being recreated. Null means no
     * tab was asked for.
     */
    var defaultTab: PkInviteEntryTab? by FragmentArgDelegate<PkInviteEntryTab>(this)

    /**
     * Re-read on every access, so a change to the saved last entry tab is seen the next time a tab
     * is built or reported.
     */
    private val firstSelectTab: PkInviteEntryTab
        get() = defaultTab ?: PkInvitePrefs.lastEntryTab

    private val PK_ENTRY_GUIDE_ANIM_URL by lazyNone {
        when (Locale.getDefault().language) {
            "in" -> "https://static.media.example/as/assets/62803/guide_duel.webp"
            else -> "https://static.media.example/as/assets/62803/guide_pk.webp"
        }
    }

    /**
     * Built on first use and then fixed. configMultiHost fills it with exactly one guest entry, so
     * the adapter, page index lookups and the tab-count style check all see one item.
     */
    private val tabSourceData: List<PkInviteTabInfo> by lazyNone {
        ArrayList<PkInviteTabInfo>().also {
            configMultiHost(it)
        }
    }

    override var keyboardStrategy: KeyboardStrategy = KeyboardStrategy.ADJUST_NOTHING

    /**
     * Appends the guest tab, with its localized name and icon, to the list it is given and returns
     * that same list.
     */
    private fun configMultiHost(list: MutableList<PkInviteTabInfo>): List<PkInviteTabInfo> {
        val tabs = LivePkPlayMainMode.GUEST.toTab()
        // Any exception from the newer resource lookup falls back to the older ResourceUtils
        // lookup for the same string id.
        val tabName = try {
            NewResourceUtils.getString(R.string.pk_invite_tab_guest)
        } catch (e: Exception) {
            ResourceUtils.getString(R.string.pk_invite_tab_guest)
        }

        // The when is keyed on the constant GUEST, so the guest image is the one passed on. The
        // other branches map each mode to its own icon, and GROUP switches on whether the default
        // locale's language is "in".
        val animUrl = when (LivePkPlayMainMode.GUEST) {
            LivePkPlayMainMode.GUEST -> "https://static.media.example/as/assets/72933/teampk.png"
            LivePkPlayMainMode.MULTI -> "https://static.media.example/as/assets/70136/MultiPK.png"
            LivePkPlayMainMode.NORMAL -> "https://static.media.example/as/assets/70136/1V1pk.png"
            LivePkPlayMainMode.TEAM -> "https://static.media.example/as/assets/70136/TeamPK.png"
            LivePkPlayMainMode.ROOM -> "https://static.media.example/as/assets/72933/roompk.png"
            LivePkPlayMainMode.GROUP -> {
                when (Locale.getDefault().language) {
                    "in" -> "https://static.media.example/as/assets/72933/multduel.png"
                    else -> "https://static.media.example/as/assets/72933/multpk.png"
                }
            }
            LivePkPlayMainMode.GUEST_BATTLE -> "https://static.media.example/as/fhab-static/85934/Guest_Arena_icon.png"
            LivePkPlayMainMode.GAME -> ""
        }

        config(list, tabs, tabName, animUrl)

        return list
    }

    /**
     * The sub tab is kept only when this mode is the first-selected main mode and PkInviteUtils
     * accepts that pair. Otherwise it falls back to FRIEND. For example, a first tab of
     * ROOM/FAMILY yields GUEST/FRIEND for GUEST.
     */
    private fun LivePkPlayMainMode.toTab(): PkInviteEntryTab {
        return PkInviteEntryTab(
            this,
            if (this == firstSelectTab.main && PkInviteUtils.isFriendInviteTab(this, firstSelectTab.sub)) {
                firstSelectTab.sub
            } else {
                PkInviteSubTab.FRIEND
            }
        )
    }

    /**
     * Maps the pager's current page back to its tab, so it needs both the binding and a populated
     * tabSourceData.
     */
    private val currentTabType: PkInviteEntryTab
        get() = tabSourceData[binding.pager.currentItem].tab

    /**
     * Adds one tab record and returns the same mutable list through apply, so calls can be chained
     * on one list.
     */
    private fun config(
        dataList: MutableList<PkInviteTabInfo>,
        tab: PkInviteEntryTab,
        tabName: String,
        tabAnimUrl: String
    ): List<PkInviteTabInfo> = dataList.apply {
        add(PkInviteTabInfo(tab, tabName, tabAnimUrl))
    }

    private fun addSelectedTab(url: String, ruleHelpBtn: Boolean = false): String {
        val mode = currentTabType.main
        val selectTab = when (mode) {
            LivePkPlayMainMode.NORMAL -> return url
            LivePkPlayMainMode.MULTI ->  return  url
            LivePkPlayMainMode.TEAM -> return url
            LivePkPlayMainMode.GUEST -> if (ruleHelpBtn) "team-pk-history" else "team-pk-rule"
            LivePkPlayMainMode.GROUP -> if (ruleHelpBtn) "group-pk-history" else "group-pk-rule"
            LivePkPlayMainMode.GUEST_BATTLE -> if (ruleHelpBtn) "guest-battle-history" else "guest-battle-rule"
            LivePkPlayMainMode.ROOM -> return  url
            LivePkPlayMainMode.GAME ->  return  url
        }
        return runCatching {
            Uri.parse(url).buildUpon().appendQueryParameter("selectedTab", selectTab).toString()
        }.getOrDefault(defaultValue = url)
    }

    private fun addTabTypeUrl(url: String, fromType: String): String {
        val mode = currentTabType.main
        val addType = when (mode) {
            LivePkPlayMainMode.NORMAL -> "1"
            LivePkPlayMainMode.MULTI -> "2"
            LivePkPlayMainMode.TEAM -> "3"
            LivePkPlayMainMode.GUEST -> return url
            LivePkPlayMainMode.ROOM -> return  url
            LivePkPlayMainMode.GROUP -> return  url
            LivePkPlayMainMode.GUEST_BATTLE -> return url
            LivePkPlayMainMode.GAME -> return  url
            else -> return url
        }

        return runCatching {
            Uri.parse(url).buildUpon().appendQueryParameter("page", fromType)
                .appendQueryParameter("tab", addType).appendQueryParameter("hiddenStep", "1")
                .toString()
        }.getOrDefault(defaultValue = url)

    }

    /**
     * With at least SIZE_TABS_REGULAR tabs the pager opens on the last page. With the single guest
     * tab built here it keeps its first page. The page margin is set to zero dp either way.
     */
    private fun applyNewStyle(ie: DialogPkInviteEntryBinding) {
        val newStyle = tabSourceData.size >= SIZE_TABS_REGULAR
        val pager = ie.pager
        val pageMarginPadding = DimenUtils.dpToPx(0)
        ViewUtils2.applyPageMargin(pageMarginPadding, pager)
        val lastIndex = tabSourceData.size - 1
        if (newStyle) {
            pager.currentItem = lastIndex
        }
    }

    /**
     * Child 0 of a ViewPager2 is its internal RecyclerView, which is the view that draws the edge
     * glow, so the overscroll mode must be set there.
     */
    private fun ViewPager2.disableOverscroll() {
        getChildAt(0).overScrollMode = View.OVER_SCROLL_NEVER
    }

    private fun enableSelectTabs(): List<PkInviteEntryTab>? {
        if (RoomHelper.getSessionState().isMultiLive()) {
            return tabSourceData.map { it.tab }
        }
        return null
    }

    private fun getMulTabTypeToReportType(tab: PkInviteEntryTab): Int {
        return when (tab.main) {
            LivePkPlayMainMode.GUEST -> 3
            LivePkPlayMainMode.GROUP -> 4
            LivePkPlayMainMode.ROOM -> when (tab.sub) {
                PkInviteSubTab.FAMILY -> 5
                PkInviteSubTab.MATCH -> 2
                else -> 1
            }
            else -> 0
        }
    }

    private fun getTabTypeToReportType(tab: PkInviteEntryTab): Int {
        return when (tab.main) {
            LivePkPlayMainMode.NORMAL -> 1
            LivePkPlayMainMode.MULTI -> 5
            LivePkPlayMainMode.TEAM -> if (tab.sub == PkInviteSubTab.FAMILY) 4 else 3
            else -> 0
        }
    }

    /**
     * The adapter must be set before applyNewStyle changes currentItem, because ViewPager2 ignores
     * item changes until it has an adapter.
     */
    private fun initTabAndViewPager() {
        binding.pager.adapter = TabPagerAdapter()
        applyNewStyle(binding)
        // Each newly selected page forwards its main mode to pkEntryVM, which is the state that
        // onDismiss later caches.
        binding.pager.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    val selectTab = tabSourceData[position].tab
                    LogFacade.info(
                        TAG, "onMainPageSelected " +
                                "position = $position, selectTab=$selectTab"
                    )
                    pkEntryVM.selectMainTab(selectTab.main)
                }
            }
        )

        // fix ViewPager2 viewpager disable OverScroll
        binding.pager.disableOverscroll()
        // Reports the opening tab once per setup. reportTabType maps ROOM 6, GROUP 4, GUEST 3,
        // TEAM 2, MULTI 1, NORMAL 5, and any other mode to 0.
        with(PkReport017401086) {
            val tabMode = firstSelectTab.main
            val subTab = firstSelectTab.transformSub()
            // Stays -1 when transformSub returns null, which makes trainReportType 0. Otherwise
            // FRIEND, FAMILY and MATCH give 1 to 3, and every other sub tab gives 4.
            var train = -1
            if (subTab != null) {
                when (subTab) {
                    PkInviteSubTab.FRIEND -> train = 1
                    PkInviteSubTab.FAMILY -> train = 2
                    PkInviteSubTab.MATCH -> train = 3
                    else -> train = 4
                }
            }
            val reportTabType = when (tabMode) {
                LivePkPlayMainMode.ROOM -> 6
                LivePkPlayMainMode.GROUP -> 4
                LivePkPlayMainMode.GUEST -> 3
                LivePkPlayMainMode.TEAM -> 2
                LivePkPlayMainMode.MULTI -> 1
                LivePkPlayMainMode.NORMAL -> 5
                else -> 0
            }

            // TEAM shifts sub-tab codes 1 and 4 to 5 and 6. For example, GUEST with FRIEND reports
            // (1, 3, 1), while TEAM with FRIEND reports (1, 2, 5).
            val trainReportType = when (train) {
                1 -> if (tabMode == LivePkPlayMainMode.TEAM) 5 else 1
                2 -> 2
                3 -> 3
                4 -> if (tabMode == LivePkPlayMainMode.TEAM) 6 else 4
                5 -> 7
                else -> 0
            }
            reportSettingsDialogAction(1, reportTabType, trainReportType)
        }
        // The corner-mark fetch runs on settingVM's scope rather than the dialog's, and the marks
        // arrive through settingVM.countdownState.
        val task = FetchCornerMarkCoroutine(settingVM)
        with(EncoderUtils) { settingVM.scope.launchKeyed { task.run() } }
    }


    /**
     * Sizes the root before the pager is created. In landscape the dialog is 375 dp wide and the
     * screen height minus 40 dp tall. In portrait it takes the full screen width and the height
     * that ResultMapper gives for the current activity.
     */
    override fun init() {
        val layoutParams = binding.root.layoutParams
        if (layoutParams != null) {
            val widthPixels: Int
            val heightPixels = if (ResourceUtils.getResources().configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                widthPixels = DimenUtils.dpToPx(375f)
                ResourceUtils.getDisplayMetrics().heightPixels - DimenUtils.dpToPx(40f)
            } else {
                widthPixels = ResourceUtils.getDisplayMetrics().widthPixels
                ResultMapper.getDialogHeight(AppContextHolder.currentActivity())
            }
            layoutParams.width = widthPixels
            layoutParams.height = heightPixels
        }
        // Reassigning the params, even to the same object, is how the new width and height are
        // applied to the view.
        binding.root.layoutParams = layoutParams
        initTitleView()
        initTabAndViewPager()
    }

    /**
     * The two buttons differ on close: the close button dismisses the dialog, which leads to
     * onDismiss, while the rule button never does.
     */
    private fun initTitleView() {
        // Report event 2 fires on every click, but the web dialog request is emitted to
        // commonPkVM's listeners only during a multi-live session.
        binding.ruleButton.setOnClickListener {
            val state =  RoomHelper.getSessionState().isMultiLive()
            if (state) {
                emitLater(WebDialogInfo(), commonPkVM.listeners)
            }
            MultiPKEntryReport.doReportEvent(2)
        }
        binding.closeButton.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Builds the binding by hand. Each required child is looked up in turn, and if any lookup
     * returns null the exception names that missing id.
     */
    override fun insertWholeViewInstead(inflater: LayoutInflater, container: ViewGroup?): View {
        setCanceledOnTouchOutside(true)
        setWholeViewClickable(true)
        val inflate = inflater.inflate(R.layout.dialog_pk_invite_entry, container, false)
        // id is reassigned before each lookup so that it always holds the id of the view that
        // failed.
        var id = R.id.close_button
        val imageView = ViewBindingUtils.findChildViewById(id, inflate) as ImageView?
        if (imageView != null) {
            id = R.id.enter_and_quit_adjust_view
            val guestPkIndicator = ViewBindingUtils.findChildViewById(id, inflate) as ImageView?
            if (guestPkIndicator != null) {
                id = R.id.rule_button
                val textView = ViewBindingUtils.findChildViewById(id, inflate) as TextView?
                if (textView != null) {
                    id = R.id.pager
                    val pager2 = ViewBindingUtils.findChildViewById(id, inflate) as ViewPager2?
                    if (pager2 != null) {
                        binding = DialogPkInviteEntryBinding((inflate as ConstraintLayout), imageView, guestPkIndicator, pager2)
                        // A color value of 0 is fully transparent, so only the inflated layout's
                        // own background shows.
                        rootView?.setBackgroundColor(0)
                        return (binding.root)
                    }
                }
            }
        }
        // Reached only when one of the four required views is absent from the layout.
        throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(id))
    }

    /**
     * Report event 1 fires once per view creation, and event 3 pairs with it in onDismiss.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        MultiPKEntryReport.doReportEvent(1)
        FragmentEventRegistrar.register(this)
        onObserveLiveData()
    }

    companion object {
        const val PK_RULE_DIALOG_TAG = "pkRuleDialog"
        const val TAG = "CommonPK_PkSettings_PkInviteEntryDialog"

        private const val KEY_DEFAULT_TAB = "default_tab"

        private const val RATIO_HEIGHT_TO_WIDTH_TAB_ROOT = 200f / 260f
        private const val RATIO_HEIGHT_TO_WIDTH_TAB_LAYOUT = 0.24f

        /**
         * The minimum tab count at which applyNewStyle jumps the pager to its last page.
         */
        private const val SIZE_TABS_REGULAR = 3

        /** The pk-type corner marks that reach the entry, keyed by pk type. */
        @JvmStatic
        fun onLiveMarksReceived(marks: List<IconCornerMark>): Any {
            val map = LinkedHashMap<Int, String>()
            for (mark in marks) {
                map[mark.pkType] = mark.cornerMarkUrl
            }
            return Unit
        }
    }

    private fun onObserveLiveData() {
        settingVM.countdownState.observeWithDisposable(viewLifecycleOwner) { marks: List<IconCornerMark> ->
            val map = LinkedHashMap<Int, String>()
            for (mark in marks) {
                map[mark.pkType] = mark.cornerMarkUrl
            }
        }
    }
    private fun unClickable(view: View) {
        view.isClickable = false
        view.alpha = 0.5f
    }

    /**
     * Page fragments are owned by this dialog's child fragment manager and lifecycle. Only GUEST
     * pages can be built, so every tab in tabSourceData must use the GUEST main mode.
     */
    inner class TabPagerAdapter : FragmentStateAdapter(this@PkInviteEntryDialog) {
        override fun getItemCount(): Int = tabSourceData.size
        /**
         * Any main mode other than GUEST throws IllegalStateException when that page is created.
         */
        override fun createFragment(position: Int): Fragment {
            return when (val it = tabSourceData[position].tab.main) {
                LivePkPlayMainMode.GUEST -> {
                    GuestPkEntryFragment.newInstance()
                }

                else -> {
                    throw IllegalStateException("not support tab.main=$it")
                }
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // 此处存储用户选择的主tab
        pkEntryVM.cacheEntry()
        // cacheEntry runs before the close report and before super.onDismiss, so the entry is
        // stored while the view models are still reachable.
        MultiPKEntryReport.doReportEvent(3)
        super.onDismiss(dialog)
    }

}
