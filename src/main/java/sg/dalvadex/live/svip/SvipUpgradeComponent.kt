/*
 * Handles SVIP upgrade pushes from a live-broadcast handler, either deferring them until their
 * room is initialised or turning them into a status dialog or a panel task posted through
 * ThreadUtils2. setUpListeners registers pushListener, and onDestroy removes it before calling
 * release. Pushes for another room wait in pendingPushes when the session is not the user's own
 * room. EVENT_ON_ROOM_INIT_COMPONENT replays the ones that match the current room and drops the
 * rest. The component also registers itself as the PlaybackQueue service over panelManager's
 * queue, and release cancels that manager's callbacks and clears its queue and views.
 */
package sg.dalvadex.live.svip

import android.util.SparseArray
import android.view.ViewGroup
import java.util.ArrayList
import java.util.LinkedList
import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.FirebaseReporter
import sg.cymeza.voicechat.ListUtils
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.Lifecycle2
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.BusEvent
import sg.cymeza.voicechat.PlaybackQueue
import sg.cymeza.voicechat.QueueItem
import sg.cymeza.voicechat.BlastEntity
import sg.cymeza.voicechat.SvipUpgradeBean
import sg.cymeza.voicechat.SvipUpgradeListener
import sg.cymeza.voicechat.SvipPanelInitTask
import sg.cymeza.voicechat.ServiceRegistry
import sg.cymeza.voicechat.SvipUpgradePanelManager
import sg.cymeza.voicechat.SvipManager
import sg.cymeza.voicechat.SvipPrefs
import sg.cymeza.voicechat.ThreadUtils2
import sg.cymeza.voicechat.UserInfoHelper
import sg.cymeza.voicechat.core.component.AbstractComponent
import sg.dalvadex.live.component.bus.ComponentBusEvent
import sg.dalvadex.live.manager.live.LiveVideoLet
import sg.dalvadex.live.protocol.svip.PSC_PushJsonNty
import sg.dalvadex.live.room.RoomHelper
import org.json.JSONException
import sg.cymeza.voicechat.AlbumTabPresenter
import sg.cymeza.voicechat.ComponentHost

class SvipUpgradeComponent(help: ComponentHelp<*>) : AbstractComponent<AlbumTabPresenter, ComponentBusEvent, ComponentHost>(help),
    PlaybackQueue {
    /**
     * Deferred pushes for a room other than the current one; every access synchronizes on the list
     * itself.
     */
    val pendingPushes: MutableList<PSC_PushJsonNty> = ArrayList<PSC_PushJsonNty>()
    val pushListener: SvipUpgradeListener
    /**
     * Assigned outside this file and reset to null by release, after which the PlaybackQueue
     * methods return false, do nothing, or return an empty queue.
     */
    var panelManager: SvipUpgradePanelManager? = null

    init {
        this.pushListener = SvipUpgradeListener(this)
    }

    override fun setUpListeners() {
        // onDestroy must pass the same id and listener to removeLiveBroadcastHandler.
        LiveVideoLet.addLiveBroadcastHandler(5125359, pushListener)
    }

    override fun onDestroy(owner: LifecycleProvider?) {
        super.onDestroy(owner)
        LiveVideoLet.removeLiveBroadcastHandler(5125359, pushListener)
        release()
    }

    override fun getEvents(): Array<ComponentBusEvent?> {
        return arrayOf<ComponentBusEvent?>(
            ComponentBusEvent.EVENT_ON_ROOM_INIT_COMPONENT,
            ComponentBusEvent.EVENT_ON_LIVE_END_VIEW_SHOW
        )
    }

    override fun onEvent(event: ComponentBusEvent?, array: SparseArray<Any>?) {
        if (event === ComponentBusEvent.EVENT_ON_ROOM_INIT_COMPONENT) {
            // Leftover panel state is released before the deferred pushes are replayed.
            release()
            synchronized(pendingPushes) {
                val iterator = pendingPushes.listIterator()
                while (iterator.hasNext()) {
                    val nty = iterator.next()
                    // Each entry is removed whether it matched or not, so pushes for other rooms
                    // are discarded. A matching push passes the room check in dealWithSvipUpgrade,
                    // so it is not added back during iteration.
                    if (nty.roomId == RoomHelper.getSessionState().roomId()) {
                        dealWithSvipUpgrade(nty)
                    }
                    iterator.remove()
                }
            }
        } else if (event === ComponentBusEvent.EVENT_ON_LIVE_END_VIEW_SHOW) {
            release()
        }
    }

    override fun initViews() {
    }

    fun dealWithSvipUpgrade(nty: PSC_PushJsonNty) {
        // A push without json is ignored and is not deferred.
        var json = nty.json ?: return
        // A push is deferred only when the room differs and the session is not the user's own
        // room; in the user's own room, pushes for other room ids are handled at once.
        if (nty.roomId != RoomHelper.getSessionState().roomId() && !RoomHelper.getSessionState()
                .isMyRoom()
        ) {
            synchronized(pendingPushes) { pendingPushes.add(nty) }
            return
        }
        try {
            if (nty.source == "hl_svip_push") {
                val svipUpgrade = SvipUpgradeBean(json)
                val animUrl = svipUpgrade.animationUrl
                val userInfo = svipUpgrade.userInfo
                val upgradeUid = if (userInfo != null) userInfo.uid else 0
                // Pushes that are not newer than the last handled one are dropped, duplicates
                // included: with timestamp 1000, pushes at 900 or 1000 return, while 1001 proceeds
                // and becomes the new mark.
                if (svipUpgrade.pushMillsTime <= SvipManager.timestamp) return
                SvipManager.timestamp = svipUpgrade.pushMillsTime
                // Status type 3 skips refreshing SVIP info and the medal.
                if (svipUpgrade.svipStatusType != 3) {
                    SvipManager.fetchSvipInfo()
                    SvipManager.syncMedal()
                }
                // 本人且无动画时单独处理，其余情况交给升级面板
                run checkOwnStatus@{
                    if (animUrl.isEmpty() && upgradeUid == UserInfoHelper.myUid()) {
                        if (svipUpgrade.svipStatusType == 3) {
                            // For type 3, while the current time is still before
                            // SvipPrefs.nextRemindTime, the dialog is skipped and the panel task
                            // runs instead.
                            if ((System.currentTimeMillis() - SvipPrefs.nextRemindTime) < 0) {
                                return@checkOwnStatus
                            }
                        }
                        // The dialog is shown in every case except type 4 with a negative level,
                        // which falls through to the panel task.
                        if (svipUpgrade.svipStatusType != 4 || svipUpgrade.level >= 0) {
                            ThreadUtils2.post { SvipManager.showSvipStatusDialog(svipUpgrade) }
                            return
                        }
                    }
                }
                // Other users' upgrades, pushes with an animation url, and the fall-through cases
                // above all go to SvipPanelInitTask.
                ThreadUtils2.post(
                    SvipPanelInitTask(
                        this,
                        animUrl,
                        svipUpgrade,
                        upgradeUid
                    )
                )
            }
        } catch (e: JSONException) {
            // On a parse failure the push is logged and dropped.
            LogFacade.error(
                "SvipUpgradeComponent#",
                "dealWithSvipUpgrade json parse fail $e",
                e
            )
        }
    }

    override fun isEmpty(): Boolean {
        val manager = this.panelManager
        if (manager != null) {
            return manager.isPanelShowing
        }
        return false
    }

    /**
     * This starts the next queued panel rather than emptying anything. It acts only when no panel
     * is showing, the queue has items, and Lifecycle2 reports not visible.
     */
    override fun clear() {
        val manager = this.panelManager
        if (manager != null && !manager.isPanelShowing) {
            val queue: LinkedList<QueueItem> = manager.panelQueue
            if (!(FirebaseReporter.isEmptyCollection(queue))) {
                val lifecycle2 =
                    manager.activityServiceWrapper.getComponent().get(Lifecycle2::class.java)
                if (lifecycle2 != null && !lifecycle2.isVisible) {
                    val roomService = manager.getRoomService()
                    // A missing room service or a null seat list counts as empty, which lets the
                    // panel start.
                    var list: List<BlastEntity>? = if (roomService != null) roomService.getSeatList() else null
                    if (list == null) {
                        list = ArrayList<BlastEntity>()
                    }
                    // The panel starts when there are no seat entries or the queue head arrived
                    // before the last seat entry; with a head receiveTime of 500 and a last seat
                    // time of 700 it starts, and with 800 it does not.
                    if (list.isEmpty() || queue.first.receiveTime < ListUtils.last(list).receiveTime) {
                        manager.startShowPanel()
                    }
                }
            }
        }
    }

    override fun getQueue(): LinkedList<QueueItem> {
        val manager = this.panelManager
        // Without a manager, each call returns a new empty list, so nothing added to it is kept.
        return if (manager != null) manager.panelQueue else LinkedList<QueueItem>()
    }

    override fun attachParams(manager: ServiceRegistry) {
        manager.register(PlaybackQueue::class.java, this as PlaybackQueue)
    }

    override fun detachParams(manager: ServiceRegistry) {
        manager.remove(PlaybackQueue::class.java)
    }

    fun release() {
        LogFacade.debug(
            "SvipUpgradeComponent#",
            "SvipUpgradeComponent #release(): \u76f4\u64ad\u7ed3\u675f\u6216\u8005\u5207\u6362\u623f\u95f4\uff0c\u91ca\u653e\u8d44\u6e90"
        )
        val manager = this.panelManager
        if (manager != null) {
            LogFacade.debug("SvipUpgradePanelManager#", "release()")
            val svipUpgradePanel = manager.currentPanel
            if (svipUpgradePanel != null) {
                // The current panel's, each queued item's and the manager's dequeue callbacks are
                // removed before the queue is cleared, so none runs after the views are gone.
                ThreadUtils2.removeCallbacks(svipUpgradePanel.dequeueTask)
            }
            val queue: LinkedList<QueueItem> = manager.panelQueue
            for (i in 0..<queue.size) {
                ThreadUtils2.removeCallbacks(queue.get(i).dequeueTask)
            }
            queue.clear()
            ThreadUtils2.removeCallbacks(manager.dequeueTask)
            manager.isPanelShowing = false
            LogFacade.info(
                "SvipUpgradePanelManager#",
                "SvipUpgradeManager#release()\uff1a\u91ca\u653e\u8d44\u6e90\u65f6\uff0c\u6e05\u9664\u5bb9\u5668\u91cc\u5b50view\u7684\u52a8\u753b\uff0c\u5e76\u79fb\u9664\u6240\u6709\u5b50view"
            )
            val container: ViewGroup = manager.container
            // Each child's animation is cleared before removeAllViews detaches it.
            for (i2 in 0..<container.getChildCount()) {
                container.getChildAt(i2).clearAnimation()
            }
            container.removeAllViews()
        }
        // With no manager, release only logs and leaves this null.
        this.panelManager = null
    }
}
