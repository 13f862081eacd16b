/*
 * Drives the room's two rank entries: a region rank entry that shows a list of text items, and a
 * contribution rank entry whose width is sized to its text. A pull through RankApi runs 1000 ms
 * after creation and again on every room-init event; the live-end event cancels any pending pull
 * and clears the region entry. Entry text reaches handleEntryFlushNotify through the view model's
 * flush LiveData, which initViews observes; that method drops stale timestamps, sizes the region
 * entry no wider than the contribution entry, and sends a stat event. The component also registers
 * itself as the MuteCallback, so mute changes switch the two entries between a single row and a
 * stacked layout.
 */
package sg.dalvadex.live.ranking.room

import android.util.SparseArray
import android.widget.FrameLayout
import android.widget.LinearLayout
import kotlinx.coroutines.launch
import sg.cymeza.voicechat.AppLog2
import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.ComponentScopes
import sg.cymeza.voicechat.DeferredActionFunction
import sg.cymeza.voicechat.DialogFragmentUtils
import sg.cymeza.voicechat.Event
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.ListUtils
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.LogUtil
import sg.cymeza.voicechat.MuteCallback
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.RankEntryUpdateCoroutine
import sg.cymeza.voicechat.RankEntryViewBinding
import sg.cymeza.voicechat.RankEntryViewModel
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.ScreenUtils
import sg.cymeza.voicechat.ServiceRegistry
import sg.cymeza.voicechat.ThreadUtils2
import sg.cymeza.voicechat.KindedFactory
import sg.cymeza.voicechat.RankApi
import sg.cymeza.voicechat.Result4
import sg.cymeza.voicechat.ViewUpdateRunnable
import sg.cymeza.voicechat.YYLog
import sg.cymeza.voicechat.hide
import sg.cymeza.voicechat.setMargins
import sg.cymeza.voicechat.setThrottledClickListener
import sg.cymeza.voicechat.setViewWidth
import sg.cymeza.voicechat.show
import sg.dalvadex.live.component.bus.ComponentBusEvent
import sg.dalvadex.live.mvvm.BaseMvvmComponent
import sg.dalvadex.live.ranking.report.ContributionRankReport
import sg.dalvadex.live.ranking.report.RegionRankReport
import sg.dalvadex.live.room.RoomHelper

private const val TAG = "RankEntryComponent#"

class RankEntryComponent(help: ComponentHelp<*>) : BaseMvvmComponent(help = help), MuteCallback {
    /** 区域榜单*/
    var multiRankView: RankEntryView? = null

    /** 贡献榜*/
    var contributionRankView: RankEntryView? = null
    /**
     * Width last given to the contribution entry. handleEntryFlushNotify caps the region entry to
     * this value, so updateContributionRankEntryWidth has to run first or the cap is 0.
     */
    private var entryWidth = 0
    var entryWidthCache = 0
    private var multiRankContainer: LinearLayout? = null

    private var hasEntries = false
    /**
     * Joined text of the last region entries shown. The region entry is remeasured only when this
     * changes, and resetAdapter clears it.
     */
    private var lastText = ""
    /**
     * Millisecond timestamp of the last accepted flush. Flushes older than this are ignored, and
     * resetAdapter sets it to 0 so any next flush is taken.
     */
    private var lastFlushTime = 0L

    /**
     * Muted puts the entries in one row with 6 dp to the right of the region entry. Unmuted stacks
     * them with 6 dp above the contribution entry. Every other margin is zeroed so nothing from
     * the other layout remains.
     */
    override fun onMuteChanged(isMute: Boolean) {
        if (isMute) {
            multiRankContainer?.setOrientation(LinearLayout.HORIZONTAL)
            multiRankView?.setMargins(
                left = 0,
                right = ScreenUtils.dpToPx(6F),
                top = 0,
                bottom = 0
            )
            contributionRankView?.setMargins(
                left = 0,
                right = 0,
                top = 0,
                bottom = 0
            )
        } else {
            multiRankContainer?.setOrientation(LinearLayout.VERTICAL)
            multiRankView?.setMargins(
                left = 0,
                right = 0,
                top = 0,
                bottom = 0
            )
            contributionRankView?.setMargins(
                left = 0,
                right = 0,
                top = ScreenUtils.dpToPx(6F),
                bottom = 0
            )
        }
    }

    private val entryViewModel = createViewModelDelegate(
        this,
        RankEntryViewModel::class,
        { viewModelStore },
        null
    )

    override fun onCreate(componentContext: LifecycleProvider?) {
        super.onCreate(componentContext)
        // The entry is pulled 1000 ms after creation and again on each room init; the live-end view
        // cancels a pending pull and clears the entries.
        ThreadUtils2.postDelayed(initRunnable, 1000)
        viewModel.observeEvents(
            this,
            arrayOf<Event>(
                ComponentBusEvent.EVENT_ON_ROOM_INIT_COMPONENT,
                ComponentBusEvent.EVENT_ON_LIVE_END_VIEW_SHOW
            )
        ) { event: Event, _: SparseArray<Any> ->
            ThreadUtils2.removeCallbacks(initRunnable)
            if (event === ComponentBusEvent.EVENT_ON_ROOM_INIT_COMPONENT) {
                ThreadUtils2.post(initRunnable)
            } else {
                // Live end: passing true also empties the region entry's data instead of only
                // hiding it.
                resetAdapter(true)
            }
        }
    }

    /** Pulls the room's rank entry and shows it as a flush. */
    private val initRunnable = Runnable {
        // Runs in the component's lifecycle scope. Any result other than Result4.Success is
        // dropped, and the entries keep their current state.
        ComponentScopes.getLifecycleScope(this).launch {
            val result = RankApi.getRoomRankEntry()
            if (result is Result4.Success) {
                RankEntryUpdateCoroutine(this@RankEntryComponent).update(result.data)
            }
        }
    }

    override fun onDestroy(componentContext: LifecycleProvider?) {
        // Passing false hides the region entry and keeps its data; both entry views are then reset
        // before the base teardown runs.
        resetAdapter(false)
        multiRankView?.reset()
        contributionRankView?.reset()
        super.onDestroy(componentContext)
    }

    override fun initViews() {
        bindViews()

        // If NewResourceUtils throws for this string, ResourceUtils looks up the same id instead.
        val contributionRankEntry = try {
            NewResourceUtils.getString(R.string.a8k)
        } catch (e: Exception) {
            ResourceUtils.getString(R.string.a8k)
        }
        contributionRankView?.let {
            updateContributionRankEntryWidth(contributionRankEntry)
        }

        entryViewModel.value.entryFlushLiveData.observe(this) {
            // notifyTs is scaled by 1000 before the stale check, so a notifyTs of 5 is compared
            // against lastFlushTime as 5000.
            handleEntryFlushNotify(it.notifyTs * 1000L, it.texts, it.icon)
        }
    }

    override fun attachParams(componentManager: ServiceRegistry) {
        // Registers under the MuteCallback type so mute changes reach onMuteChanged; detachParams
        // removes that entry.
        componentManager.register(MuteCallback::class.java, this)
    }

    override fun detachParams(componentManager: ServiceRegistry) {
        componentManager.remove(MuteCallback::class.java)
    }

    /**
     * Looks up each view only while its field is null, so calls from initViews and from every
     * flush bind each view once. The contribution stat event (action 0, TYPE_1, time type 0) is
     * sent only on that first bind, and both entries get click handling throttled at 200.
     */
    private fun bindViews() {
        if (multiRankView == null) {
            multiRankView = view.findViewById(R.id.rev_income_rank_multi) as RankEntryView?
            multiRankView?.setThrottledClickListener(
                200,
                { DeferredActionFunction(this, 2).invoke() }
            )
        }

        if (contributionRankView == null) {
            ContributionRankReport.report(
                0,
                ContributionRankReport.TYPE_1,
                0
            )
            contributionRankView = view.findViewById(R.id.rev_income_contribution_rank) as RankEntryView?
            contributionRankView?.run { postDelayed(ViewUpdateRunnable(this, 0), 1000) }
            contributionRankView?.setThrottledClickListener(
                200,
                { KindedFactory(this, 4).invoke() }
            )
        }

        if (multiRankContainer == null) {
            multiRankContainer = (view.findViewById(R.id.ll_income_rank_multi) as LinearLayout?)?.also {
                it.setTag(true)
            }
        }
    }

    private fun updateContributionRankEntryWidth(text: String) {
        if (contributionRankView == null) return
        // A throwaway RankEntryViewBinding inside a detached FrameLayout supplies tvRank's paint,
        // so the text is measured with the entry's own font. A null activity throws here.
        val activity = view.getActivity()!!
        val inflater = AppLog2.getLayoutInflater(activity)
        val contributionRankTextView = RankEntryViewBinding.inflate(inflater, FrameLayout(activity)).tvRank

        val minWidth: Int
        val maxWidth: Int
        val finalWidth: Int

        // Width is the measured text plus 25 dp, clamped to 55–75 dp when multiRoomType is 3 and
        // to 80–100 dp otherwise. Text 40 dp wide gives 65 dp in the first case and is raised to
        // 80 dp in the second.
        if (RoomHelper.getSessionState().multiRoomType == 3) {
            var expectedWidth = contributionRankTextView.paint.measureText(text).toInt() + ScreenUtils.dpToPx(25F)
            // 最小宽度
            minWidth = ScreenUtils.dpToPx(55F)
            if (expectedWidth < minWidth) {
                expectedWidth = minWidth
            }

            // 最大宽度
            maxWidth = ScreenUtils.dpToPx(75F)
            if (expectedWidth > maxWidth) {
                expectedWidth = maxWidth
            }
            finalWidth = expectedWidth
        } else {
            var expectedWidth = contributionRankTextView.paint.measureText(text).toInt() + ScreenUtils.dpToPx(25F)
            // 最小宽度
            minWidth = ScreenUtils.dpToPx(80F)
            if (expectedWidth < minWidth) {
                expectedWidth = minWidth
            }

            // 最大宽度
            maxWidth = ScreenUtils.dpToPx(100F)
            if (expectedWidth > maxWidth) {
                expectedWidth = maxWidth
            }
            finalWidth = expectedWidth
        }

        LogUtil.appendAndLog(
            StringBuilder("updateContributionRankEntryWidth measure with =")
                .append(contributionRankTextView.paint.measureText(text) + ScreenUtils.dpToPx(30F))
                .append(", finalWidth=")
                .append(finalWidth)
                .append(", text="),
            text,
            TAG
        )

        contributionRankView?.let { setViewWidth(finalWidth, it) }
        // Stored as the upper bound for the region entry's width.
        entryWidth = finalWidth
    }

    /**
     * 区域榜单入口
     */
    fun handleEntryFlushNotify(entryType: Long, entryInfos: MutableList<String>, icon: String) {
        // Strictly older flushes are dropped; a flush with the same timestamp is applied again.
        if (lastFlushTime > entryType) return
        // An empty list hides the region entry and returns without moving lastFlushTime. A later
        // flush with an older timestamp can therefore still be applied.
        if (entryInfos.isEmpty()) {
            hasEntries = false
            multiRankView?.hide()
            YYLog.error(TAG, "handleEntryFlushNotify error texts is $entryInfos")
            return
        }
        // With more than one entry, ListUtils.getLast of the list is appended to it, which grows
        // the caller's list by one. A single entry is left unchanged.
        if (entryInfos.size > 1) {
            entryInfos.add(ListUtils.getLast(entryInfos))
        }
        bindViews()
        hasEntries = true
        multiRankView?.show()
        multiRankView?.run {
            // The view is reset before the new data is set, and switchRunnable is posted 25 ms
            // later.
            reset()
            setRankData(icon, entryInfos)
            ThreadUtils2.postDelayed(switchRunnable, 25L)
        }
        // A null joined text skips sizing and leaves lastText unchanged.
        ListUtils.toText(entryInfos)?.let {
            if (lastText != it) {
                multiRankView?.let { multiRankView ->
                    val activity = view.getActivity()!!
                    val inflater =
                        AppLog2.getLayoutInflater(activity)
                    val rankTextView =
                        RankEntryViewBinding.inflate(
                            inflater,
                            FrameLayout(activity)
                        ).tvRank
                    var finalWidth: Int

                    // Uses the same clamp as the contribution entry, then caps the result at
                    // entryWidth. In a type 3 room with an entry width of 60 dp, text measured at
                    // 50 dp gives 75 dp and is cut to 60 dp.
                    if (RoomHelper.getSessionState().multiRoomType == 3) {
                        // 最小宽度
                        val minWidth = ScreenUtils.dpToPx(55F)
                        finalWidth =
                                rankTextView.paint.measureText(it)
                            .toInt() + ScreenUtils.dpToPx(25F)
                        if (finalWidth < minWidth) {
                            finalWidth = minWidth
                        }

                        // 最大宽度
                        val maxWidth = ScreenUtils.dpToPx(75F)
                        if (finalWidth > maxWidth) {
                            finalWidth = maxWidth
                        }
                    } else {
                        // 最小宽度
                        val minWidth = ScreenUtils.dpToPx(80F)
                        finalWidth =
                                rankTextView.paint.measureText(it)
                            .toInt() + ScreenUtils.dpToPx(25F)
                        if (finalWidth < minWidth) {
                            finalWidth = minWidth
                        }

                        // 最大宽度
                        val maxWidth = ScreenUtils.dpToPx(100F)
                        if (finalWidth > maxWidth) {
                            finalWidth = maxWidth
                        }
                    }

                    if (finalWidth > entryWidth) {
                        finalWidth = entryWidth
                    }

                    LogFacade.info(
                        TAG, "updateRegionRankEntryWidth measure with =" + (rankTextView.paint.measureText(
                            it
                        ) + ScreenUtils.dpToPx(30F)) + ", finalWidth=" + finalWidth + ", text=" + it
                    )

                    setViewWidth(finalWidth, multiRankView)
                }
            }
            // Updated even when multiRankView is null, so the same text is not measured again.
            lastText = it
        }

        // 更新时间戳
        lastFlushTime = entryType
        // Empty lists have already returned, so every applied flush sends the region stat event
        // with action 0, type 0 and time type 0.
        val visibleCount = entryInfos.size
        if (visibleCount > 0) {
            RegionRankReport.report(0, 0, 0)
        }
    }

    /**
     * Clears all flush state so the next flush is accepted whatever its timestamp. It also hides
     * the region entry, empties that entry's data when metaFileType is true, and dismisses dialogs
     * under the tag RoomRankDialog#.
     */
    private fun resetAdapter(metaFileType: Boolean) {
        LogFacade.info(TAG, "reset resetAdapter + $metaFileType")
        lastFlushTime = 0L
        lastText = ""
        hasEntries = false
        multiRankView?.let { multiRankView ->
            multiRankView.hide()
        }
        if (metaFileType) {
            multiRankView?.setRankData(null, arrayListOf())
        }
        DialogFragmentUtils.dismissDialogs(
            view.getSupportFragmentManager(),
            "RoomRankDialog#"
        )
    }
}
