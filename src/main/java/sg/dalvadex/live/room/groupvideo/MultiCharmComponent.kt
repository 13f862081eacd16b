/*
 * Keeps per-seat charm (contribution) scores for a multi-guest live room and pushes them to the
 * seat views. Scores arrive two ways: as server pushes in onGuestContributionEntry, and as
 * responses to the request that refreshTask sends through queryContribList. Both paths drop cached
 * entries for users no longer seated and store new entries in charmUsers under the write lock.
 * They also track the highest score of anyone other than self in topCharm/topUid, and post view
 * updates to MainHandler. lastTimestamp rejects data older than what was last applied. Seat-queue
 * callbacks and room-mode changes schedule refreshes, and the mode change also registers the
 * listeners that onDestroy removes.
 */
package sg.dalvadex.live.room.groupvideo

import android.util.SparseArray
import java.util.concurrent.locks.ReentrantReadWriteLock
import sg.cymeza.voicechat.ActivityGiftHost
import sg.cymeza.voicechat.AudienceComponent
import sg.cymeza.voicechat.ChatPanelController
import sg.cymeza.voicechat.ComponentEvent
import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.ServiceRegistry
import sg.cymeza.voicechat.ComponentHost
import sg.cymeza.voicechat.IntArrayList
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.MainHandler
import sg.cymeza.voicechat.MicControllerFactory
import sg.cymeza.voicechat.MultiCharmScreenShareListener
import sg.cymeza.voicechat.MultiRoomGuestView
import sg.cymeza.voicechat.ContribSetTask
import sg.cymeza.voicechat.SessionManager2
import sg.cymeza.voicechat.SeatConfig
import sg.cymeza.voicechat.SeatPanelManager
import sg.cymeza.voicechat.StatRecoveryTask
import sg.cymeza.voicechat.VoiceRoomController
import sg.cymeza.voicechat.core.component.AbstractComponent
import sg.dalvadex.live.common.base.callback.RequestAssignCallback
import sg.dalvadex.live.component.bus.ComponentBusEvent
import sg.dalvadex.live.micconnect.multi.view.MultiFrameLayout
import sg.dalvadex.live.protocol.multi.MRGuestContriListEntryItem
import sg.dalvadex.live.protocol.multi.PCS_MRGuestContriListEntryReq
import sg.dalvadex.live.protocol.multi.PCS_MRGuestContriListEntryRes
import sg.dalvadex.live.protocol.multi.PSC_MRGuestContriListEntryNfy
import sg.dalvadex.live.room.RoomHelper
import sg.cymeza.voicechat.AlbumTabPresenter

/**
 * Published to other components as the MultiRoomGuestView service through attachParams and removed
 * again by detachParams.
 */
class MultiCharmComponent(helper: ComponentHelp<*>) : AbstractComponent<AlbumTabPresenter, ComponentEvent, ComponentHost>(helper), SeatPanelManager.QueueListener, MultiRoomGuestView
{
    // Its write half guards every put and remove on charmUsers in this class; the read half is
    // exposed as charmUserReadLock.
    private val lock = ReentrantReadWriteLock()

    // Highest incoming score seen among seated users other than self. Only a strictly greater
    // score replaces it, so on a tie the earlier uid stays topUid.
    var topCharm: Long  = 0
    var topUid  : Int   = 0
    // Keyed by uid; holds one entry per user who was seated when the last push or response was
    // applied.
    val charmUsers = SparseArray<ContribEntry>()
    // Timestamp (tsUs) of the last applied push or response. It starts at -1, so the first
    // non-negative timestamp passes. Equal timestamps are accepted because both checks use a
    // strict less-than.
    var lastTimestamp = -1L

    val charmUserReadLock = lock.readLock()

    val writeLock = lock.writeLock()

    var listener: MultiCharmScreenShareListener? = null

    // Kept as one instance so MainHandler.removeCallbacks can cancel a pending run before it is
    // posted again, collapsing bursts of triggers into one query.
    val refreshTask = Runnable { queryContribList(this) }

    // Only these events reach onEvent; any others fall to its empty else branch.
    override fun getEvents(): Array<ComponentEvent>
    {
        return arrayOf<ComponentEvent>(ComponentBusEvent.EVENT_ON_LIVE_END_VIEW_SHOW,
                ComponentBusEvent.EVENT_LIVE_ROOM_MODE_CHANGED,
                ComponentBusEvent.EVENT_ON_ROOM_INIT_COMPONENT)
    }

    // Looked up on every access through the ChatPanelController component. It is null when that
    // component or its layout is missing, and both update paths then return early.
    val multiFrameLayout: MultiFrameLayout?
    get() = component[ChatPanelController::class.java]?.getMultiFrameLayout()

    fun getMicSeatView(uid: Int): VoiceRoomController?
    {
        return multiFrameLayout?.findItemById(uid)
    }

    override fun initViews()
    {
    }

    override fun setUpListeners()
    {
    }

    // Cancels any pending delayed refresh and queries on the next main-loop turn instead.
    override fun onGuestListCleared()
    {
        LogFacade.debug(TAG, "qryAndUpdateMicUserInfo()")

        MainHandler.removeCallbacks(this.refreshTask)

        MainHandler.post(this@MultiCharmComponent.refreshTask)
    }

    // Resets the top score so a user who just left can't stay on top. It also debounces: several
    // seat changes within 500 ms trigger a single query.
    override fun onQueueChanged()
    {
        LogFacade.debug(TAG, "onMicSeatChanged()")
        topCharm = 0
        topUid = 0
        MainHandler.removeCallbacks(this.refreshTask)
        MainHandler.postDelayed(this@MultiCharmComponent.refreshTask, 500L)
    }

    // Applies a server push of contribution entries. Unlike the response path, it keeps whichever
    // of the cached and incoming items has the higher score.
    override fun onGuestContributionEntry(nfy: PSC_MRGuestContriListEntryNfy)
    {
        val ctrlLockWrite = writeLock

        LogFacade.debug(TAG, "handleMicUsersBeanChgNfy() --> PSC_MRGuestContriListEntryNfy : $nfy")

        // If any condition fails, the push is ignored entirely and lastTimestamp is left
        // unchanged. A push with an empty reserve map is ignored the same way.
        val isMultiLive = RoomHelper.getSessionState().isMultiLive
        if (isMultiLive && multiFrameLayout != null && !nfy.reserve.isEmpty())
        {
            // Example: with lastTimestamp at 2000, a push stamped 1500 is dropped, while one
            // stamped 2000 is applied.
            if (nfy.tsUs < lastTimestamp)
            {
                return
            }
            lastTimestamp = nfy.tsUs

            val controller = MicControllerFactory.getMicConnectController()
            val micUids = controller.micSeatIds
            val myUid = SeatConfig.getInstance().uid
            // Allowed uids: self first, then the micUid of each seat whose connect info is
            // available; seats without info are skipped.
            val list = mutableListOf<Int>(myUid)

            if (micUids != null && micUids.isNotEmpty()) {
                for (micUid in micUids) {
                    val micSeatUser = MicControllerFactory.getMicConnectController().getMicconnectInfo(micUid)
                    if (micSeatUser != null) {
                        list.add(micSeatUser.micUid)
                    }
                }
            }

            // Drop cached entries of users who are no longer on a mic seat
            ctrlLockWrite.lock()
            try {
                var index = 0

                // The index advances only when an entry is kept, because a removal shifts the
                // later keys down into the current slot. Example: keys [3, 7, 9] with only 9
                // seated removes 3 and then 7 at index 0, keeps 9, and ends with index 1.
                while (index < charmUsers.size())
                {
                    if (!list.contains(charmUsers.keyAt(index)))
                    {
                        charmUsers.remove(charmUsers.keyAt(index))
                    }
                    else
                    {
                        index++
                    }
                }
            }
            finally
            {
                ctrlLockWrite.unlock()
            }

            val keys = nfy.reserve.keys as Set<Int>
            for (currentUid in keys)
            {
                // Self is already the first element of list, so the second test only matters if
                // self were somehow absent.
                if (!list.contains(currentUid) && currentUid != SeatConfig.getInstance().uid)
                {
                    continue
                }

                val contribItem = nfy.reserve[currentUid]
                if (contribItem == null)
                {
                    continue
                }

                // Example: if the cached score is 80 and the incoming one is 50, the 80 item is
                // kept; an incoming 90 replaces it. The seat view below still receives the
                // incoming item either way.
                val micUserContribEntry = ContribEntry()
                val charmUserContribEntry = charmUsers[currentUid]
                val curCharmScore = charmUserContribEntry?.item

                if (curCharmScore != null && curCharmScore.score >= contribItem.score)
                {
                    micUserContribEntry.item = curCharmScore
                } else
                {
                    micUserContribEntry.item = contribItem
                }

                // Compares against topCharm as left by earlier pushes or responses; only
                // onQueueChanged resets it to 0.
                if (currentUid != SeatConfig.getInstance().uid && contribItem.score > topCharm)
                {
                    topCharm = contribItem.score.toLong()
                    topUid = currentUid
                }

                SeatConfig.getInstance()
                // The lock is taken per entry, so readers may see a partly updated map between
                // iterations.
                ctrlLockWrite.lock()
                try
                {
                    charmUsers.put(currentUid, micUserContribEntry)
                }
                finally
                {
                    ctrlLockWrite.unlock()
                }

                // The seat view is looked up inside the posted runnable, so a view that is gone by
                // then is skipped through the null check.
                MainHandler.post { getMicSeatView(currentUid)?.addContributor(contribItem) }
            }

            for (currentUid2 in (list as Iterable<Int>))
            {
                if (charmUsers[currentUid2] == null || currentUid2 != topUid)
                {
                    continue
                }
                val partUi = SeatConfig.getInstance().uid
            }

            MainHandler.post(StatRecoveryTask(this@MultiCharmComponent, 1))
            return
        }
    }

    // Undoes what the mode-change event set up: the queue listener, any pending refresh and the
    // screen-share listener on the host's component bus.
    override fun onDestroy(owner: LifecycleProvider)
    {
        super.onDestroy(owner)
        SeatPanelManager.instance.removeListener(this)
        MainHandler.removeCallbacks(this.refreshTask)
        if (this.listener != null)
        {
            val activity = (view as ComponentHost).getHostActivity()
            if (activity is ActivityGiftHost)
            {
                this.listener?.let { activity.componentHelp.componentBus.unregister(it) }
            }
            // Cleared even when the host is not an ActivityGiftHost, so a later mode change can
            // register a fresh listener.
            this.listener = null
        }
    }

    override fun onEvent(event: ComponentEvent, args: SparseArray<Any>?)
    {
        val ev = event as ComponentBusEvent
        when (ev)
        {
            ComponentBusEvent.EVENT_ON_LIVE_END_VIEW_SHOW ->
            {
            }
            ComponentBusEvent.EVENT_LIVE_ROOM_MODE_CHANGED ->
            {
                // Waits 3 s before the first query, and any earlier pending refresh is cancelled
                // first.
                MainHandler.removeCallbacks(this.refreshTask)
                MainHandler.postDelayed(this.refreshTask, 3000L)
                SeatPanelManager.instance.addListener(this)
                val host = (view as ComponentHost).getHostActivity()
                // The null check keeps repeated mode changes from registering a second
                // screen-share listener.
                if (host is ActivityGiftHost && this.listener == null)
                {
                    val helper2 = host.componentHelp
                    val newListener = MultiCharmScreenShareListener(this)
                    this.listener = newListener
                    helper2.componentBus.register(newListener)
                }
            }
            ComponentBusEvent.EVENT_ON_ROOM_INIT_COMPONENT ->
            {
                // Lets the first push or response after a room init through, whatever timestamps
                // the previous session left behind.
                lastTimestamp = -1
                LogFacade.info(TAG, "onEvent: Clear mic user timestamp")
            }
            else ->
            {
            }
        }
    }

    override fun detachParams(holder: ServiceRegistry)
    {
        holder.remove(MultiRoomGuestView::class.java)
    }

    override fun attachParams(holder: ServiceRegistry)
    {
        holder.register(MultiRoomGuestView::class.java, this)
    }

    // Mutable holder for one user's latest contribution item; item may be null when a response
    // entry was null.
    class ContribEntry
    {
        var item: MRGuestContriListEntryItem? = null

    }

    companion object
    {
        private const val TAG = "MultiCharmComponent"

        @JvmStatic
        fun queryContribList(component: MultiCharmComponent)
        {
            if (!RoomHelper.getSessionState().isMultiLive)
            {
                val audienceConnectComponent: AudienceComponent? = (component.view as ComponentHost).component[AudienceComponent::class.java]
                return
            }
            val updateSelfCharmRunnable = PCS_MRGuestContriListEntryReq()
            updateSelfCharmRunnable.setHostUid(RoomHelper.getSessionState().ownerUid())

            val list = updateSelfCharmRunnable.micUids
            val controller = MicControllerFactory.getMicConnectController()
            // Copies the controller's current seat uids into the request's micUids list.
            list.addAll(IntArrayList(controller.micSeatUids))

            SessionManager2.getInstance().sendRequestDefault(updateSelfCharmRunnable, object : RequestAssignCallback<PCS_MRGuestContriListEntryRes>()
            {
                // A timeout is only logged. No retry is scheduled here; the next query waits for a
                // queue change, a cleared guest list or a mode change.
                override fun onAssignTimeout()
                {
                    LogFacade.debug(TAG, "mQryMicUsersInfoTask --> onTimeout()")
                }

                override fun onAssignResponse(res: PCS_MRGuestContriListEntryRes?)
                {
                    val ctrlLockWrite = component.writeLock
                    LogFacade.info(TAG, "onUserInfoFetched: $res")
                    if (res == null || component.multiFrameLayout == null)
                    {
                        return
                    }

                    // A nonzero result code or an older timestamp drops the response without
                    // touching lastTimestamp.
                    if (res.resCode != 0 || res.tsUs < component.lastTimestamp)
                    {
                        return
                    }
                    component.lastTimestamp = res.tsUs
                    // An empty answer re-posts refreshTask at once, so queries keep repeating
                    // until entries arrive or one of the earlier checks stops the cycle.
                    if (res.reserve.size == 0)
                    {
                        MainHandler.post(component.refreshTask)
                        return
                    }

                    val controller = MicControllerFactory.getMicConnectController()
                    val onlineList = controller.micSeatIds
                    val onlineUids = mutableListOf<Int>()
                    onlineUids.add(SeatConfig.getInstance().uid)
                    if (onlineList != null && onlineList.size > 0)
                    {
                        for (micUid in onlineList)
                        {
                            val micSeatUser = MicControllerFactory.getMicConnectController().getMicconnectInfo(micUid)
                            if (micSeatUser != null)
                            {
                                onlineUids.add(micSeatUser.micUid)
                            }
                        }
                    }
                    // Drop cached entries of users who are no longer on a mic seat
                    ctrlLockWrite.lock()
                    try
                    {
                        var idx = 0

                        while (idx < component.charmUsers.size())
                        {
                            if (!onlineUids.contains(component.charmUsers.keyAt(idx)))
                            {
                                component.charmUsers.remove(component.charmUsers.keyAt(idx))
                            }
                            else
                            {
                                idx++
                            }
                        }
                    }
                    finally
                    {
                        ctrlLockWrite.unlock()
                    }

                    val reserveUids = res.reserve.keys

                    // Each response entry replaces the cached one outright. A cached 80 becomes 50
                    // if the response says 50, and a null item is stored as well.
                    for (mapKey in reserveUids)
                    {
                        val currentUid = mapKey as Int
                        if (!onlineUids.contains(mapKey) && currentUid != SeatConfig.getInstance().uid)
                        {
                            continue
                        }

                        val contribItem = res.reserve[currentUid]
                        val charmEntry = ContribEntry()
                        charmEntry.item = contribItem
                        val selfUid = SeatConfig.getInstance().uid
                        // Same top-score rule as the push path: self is excluded and only a
                        // strictly greater score wins.
                        if (currentUid != SeatConfig.getInstance().uid && contribItem != null && contribItem.score > component.topCharm)
                        {
                            component.topCharm = contribItem.score.toLong()
                            component.topUid = currentUid
                        }

                        ctrlLockWrite.lock()
                        try
                        {
                            component.charmUsers.put(currentUid, charmEntry)
                        }
                        finally
                        {
                            ctrlLockWrite.unlock()
                        }

                        // Null items stay in charmUsers but are not sent to any seat view.
                        if (contribItem != null) {
                            MainHandler.post { component.getMicSeatView(currentUid)?.addContributor(contribItem) }
                        }
                    }
                    MainHandler.post(ContribSetTask(5, component, reserveUids as Set<Int>))

                    for (k in 0..onlineUids.size - 1)
                    {
                        val idx = onlineUids[k]
                        if (component.charmUsers[idx] == null || idx != component.topUid)
                        {
                            continue
                        }
                        val k2 = SeatConfig.getInstance().uid
                    }

                    MainHandler.post(StatRecoveryTask(component, 1))
                }
            })
        }
    }
}
