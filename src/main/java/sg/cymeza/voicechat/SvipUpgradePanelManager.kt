/*
 * Queues SVIP upgrade items and shows them one at a time as an inflated panel in the given
 * container, then plays each item's mp4. addQueueAndCheck appends an item and, while no panel is
 * showing, may call startShowPanel depending on the host Lifecycle2 visibility and the seat list's
 * first receiveTime. startShowPanel takes the head item, inflates its binding, attaches the view
 * and hands the item dequeueTask before playback. When a panel view or mp4 url is missing,
 * dequeueTask runs to move on. panelQueue, currentPanel and isPanelShowing form the state shared
 * by these steps.
 */
package sg.cymeza.voicechat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.util.ArrayList
import java.util.LinkedList

class SvipUpgradePanelManager(val activityServiceWrapper: ComponentHost, container: ViewGroup) {
    var isPanelShowing = false
    val panelQueue: LinkedList<QueueItem> = LinkedList()
    var currentPanel: QueueItem? = null
    val container: ViewGroup = container
    /**
     * Built from this manager and 9. startShowPanel and startAnimation run it to move past an item
     * that cannot be shown.
     */
    val dequeueTask = TaskRunnable6(this, 9)

    fun getRoomService(): ChatRoomListener? {
        return activityServiceWrapper.component.get(ChatRoomListener::class.java)
    }

    /**
     * Synchronized on this manager, so appending and the show check run for one caller at a time.
     */
    @Synchronized
    fun addQueueAndCheck(queueItem: QueueItem) {
        panelQueue.add(queueItem)
        LogFacade.info(
            "SvipUpgradePanelManager#",
            "SvipUpgradeManager #addQueueAndCheck()：入队，insert=false当前队列数量是:" + panelQueue.size
        )
        if (!isPanelShowing) {
            val mLifecycle = activityServiceWrapper.component.get(Lifecycle2::class.java)
            if (mLifecycle != null && !mLifecycle.isVisible) {
                val service: ChatRoomListener? = getRoomService()
                val onlinePeopleList: List<BlastEntity> = service?.getSeatList() ?: ArrayList<BlastEntity>()
                // Display is deferred while a pending blast entry arrived before the head item.
                if (!onlinePeopleList.isEmpty() && panelQueue.first.receiveTime >= ListUtils.firstOrNull(onlinePeopleList)!!.receiveTime) {


                    // The item stays queued. For example, a head time of 200 with a first seat
                    // entry of 150 returns here, while a head time of 100 goes on to show.
                    return
                }
                startShowPanel()
            }
        }
    }

    fun startShowPanel() {
        LogFacade.debug("LiveNotifyPanelController", "SvipUpgradeManager #startShowPanel()：开始播放动画")
        // removeFirst throws NoSuchElementException on an empty queue, so an item must be queued
        // before this runs.
        currentPanel = panelQueue.removeFirst()

        val container = this.container
        if (currentPanel == null) {
            LogFacade.error("LiveNotifyPanelController", "SvipUpgradeManager curPanel==null || mContainer == null")
            return
        }
        // Inflated without attaching; the root joins the container only after the isShown check
        // below.
        val binding = PopupSvipUpgradeNotifyPanelBinding.inflate(LayoutInflater.from(container.context), container, false)
        currentPanel?.binding = binding

        var panelView: View? = null

        binding.getRoot().run {
            visibility
            panelView = binding.root
        }

        if (panelView == null) {
            // The head item was already removed from the queue here, so it is dropped before
            // dequeueTask runs.
            dequeueTask.run()
            LogFacade.error("LiveNotifyPanelController", "SvipUpgradeManager panelView==null")
            return
        }
        // A hidden container puts the dequeued item back at the head and leaves isPanelShowing false.
        if (!container.isShown) {
            currentPanel?.let { panelQueue.addFirst(it) }
            LogFacade.error("LiveNotifyPanelController", "SvipUpgradeManager mContainer is not Shown")
            return
        }
        container.addView(panelView)
        // Set only once the view is attached; while it is true, addQueueAndCheck only appends.
        isPanelShowing = true

        currentPanel?.run {
            // Gives the item this manager's dequeueTask before its playback starts.
            dequeueTask = this@SvipUpgradePanelManager.dequeueTask

            startAnimation(panelView, currentPanel)
        }
    }

    /**
     * 播放 Mp4 动画
     */
    private fun startAnimation(panelView: View?, queueItem: QueueItem?) {
        if (queueItem == null) {
            return
        }
        // mp4
        val mp4Url = queueItem.mp4Url
        // An empty mp4Url plays nothing; it is logged and the queue moves on.
        if (mp4Url.length > 0) {
            // Loads mp4Url asynchronously to the path from getVideoPath; the callback gets the
            // panel view and the item.
            MediaFileCache.loadFileAsync(
                mp4Url,
                MediaFileCache.getVideoPath(mp4Url),
                SvipUpgradeDownloadCallback(panelView, queueItem)
            )
            LogUtils.logWithTag(
                "play_animation by mp4 ",
                queueItem.mp4Url,
                "SvipUpgradeDisplayPanel#"
            )
        } else {
            queueItem.binding?.root?.visibility
            AppLog.error("SvipUpgradeDisplayPanel#", "startShow but mp4 url is null or empty.")
            dequeueTask.run()
        }
    }
}
