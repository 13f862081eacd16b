/*
 * Runs one of several unrelated jobs on target, chosen by taskType, which also fixes the type that
 * target is cast to. A target of the wrong type throws ClassCastException. Values 0 to 5 are UI
 * jobs, and any other value sends the owner live stat and then deletes its saved file.
 */
package sg.cymeza.voicechat

import android.os.RemoteException
import android.view.View
import android.view.WindowManager
import com.yy.iheima.outlets.YYServiceUnboundException
import sg.dalvadex.live.component.common.BaseLiveCommonComponent
import sg.dalvadex.live.gift.newpanel.GiftPanelReloadSource
import sg.dalvadex.live.giftplayer.GiftPlayerView
import sg.dalvadex.live.micconnect.multi.dialog.BaseDialog
import sg.dalvadex.live.room.RoomUiGlobals
import sg.dalvadex.live.room.handup.HangUpTipComponent
import sg.dalvadex.live.room.stat.LivePOwnerLiveStat
import sg.dalvadex.live.room.stat.OwnerStatTracker

class ActionRunnable7(
    val target: Any,
    val taskType: Int,
) : Runnable {

    override fun run() {
        when(taskType){
            0 -> (target as TabAction).perform()
            1 -> {
                val component = target as BaseLiveCommonComponent
                // Nothing runs once the activity is finishing or destroyed, so components are not
                // touched after teardown.
                if (!(component.liveActivity.isFinishing || component.liveActivity.isDestroyed)) {
                    // Either component may be missing from the registry, and each step runs only
                    // when its lookup is non-null.
                    val handler = component.component.get(GiftNotificationListener::class.java)
                    if (handler != null) {
                        handler.onClose()
                    }
                    val serviceProvider2 = component.component.get(GiftPanelView2::class.java)
                    serviceProvider2?.reload(GiftPanelReloadSource.COUNTRY_CODE)
                }
            }
            // Animates the badge back to full size over 200 ms with no start delay.
            2 -> (target as GiftViewHolder).binding.badgeImage.animate().setStartDelay(0L).scaleX(1.0f).scaleY(1.0f).setDuration(200L).start()
            3 -> {
                val playerView = target as GiftPlayerView
                LogFacade.info("GiftPlayerView", "end playEndRunnable")
                val binding = playerView.binding
                // Hides all three child views and the player itself before the loaded content is
                // cleared.
                binding.animView.visibility = View.GONE
                val imageView = binding.ivGift
                imageView.visibility = View.GONE
                val svgaView = binding.ivSvga
                svgaView.visibility = View.GONE
                playerView.visibility = View.GONE
                svgaView.applyRequest(null)
                imageView.loadUrl(null)
                // Removes the helper from the UI handler so a pending post of it is dropped after
                // the reset.
                UiHandler.removeCallbacks(playerView.helper)
                LogFacade.info("GiftPlayerView", "reset")
            }
            4 -> {
                val dialogBase = target as BaseDialog<*>
                val dialog = dialogBase.dialog
                if (dialog != null) {
                    val window = dialog.window
                    if (window != null) {
                        val activity = dialogBase.activity
                        // This runs only on long screens with an attached activity. The dialog
                        // window copies the activity's system UI visibility and becomes focusable.
                        if (activity != null && DeviceCpuInfo.isLongScreen()) {
                            window.decorView.systemUiVisibility = activity.window.decorView.systemUiVisibility
                            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                        }
                    }
                }
            }
            5 -> {
                val tipComponent = target as HangUpTipComponent
                LiveLog.info("HangUpTipComponent", "hideHangUpTipView")
                val tipView = tipComponent.hangUpTipView
                // The view is hidden only if it is currently visible; a null or already hidden
                // view is left as is.
                if (tipView != null && tipView.visibility == View.VISIBLE) {
                    tipView.visibility = View.GONE
                }
            }
            else -> {
                val ownerLiveStatReporter = target as OwnerLiveStatReporter
                val tag = OwnerStatTracker.logTag
                LiveLog.info(tag, "sending owner stat = " + ownerLiveStatReporter.liveStat)
                LiveLog.info(tag, "sending owner media stat = " + ownerLiveStatReporter.mediaStat.audio)

                // Foreground, link and network states at stop are recorded only when the stat and
                // its header exist. Any throwable there is ignored so that sending continues.
                val ownerStat = ownerLiveStatReporter.liveStat
                if (ownerStat != null && ownerStat.header != null) {
                    try {
                        ownerStat.setIsInForegroundAtStop(ForegroundMonitor.isInForeground())

                        ownerLiveStatReporter.liveStat.setLinkdStateAtStop(AppUtils3.isConnected)
                        ownerLiveStatReporter.liveStat.setNetworkStateAtStop(NetworkUtils3.isNetworkConnected())
                    } catch (th: Throwable) {
                    }
                }

                // Locks on the stat's extra map, so the report and the file deletion do not
                // interleave with other holders of that lock.
                synchronized(ownerLiveStatReporter.liveStat.extraMap) {
                    // Throws if the UI callback is unset or not a RoomUiCallback, or if its stat
                    // sink is null.
                    val callBack = RoomUiGlobals.uiCallBack!!
                    val requestReporter = (callBack as RoomUiCallback).statSink
                    val stat = ownerLiveStatReporter.liveStat
                    val mediaStat = ownerLiveStatReporter.mediaStat.audio

                    var statManager: StatManager2? = null
                    checkNotNull(requestReporter)
                    // Only LivePOwnerLiveStat instances are sent. An unbound service or a
                    // RemoteException just skips the report.
                    if (stat is LivePOwnerLiveStat) {
                        try {
                            statManager = ServiceGlobals.getSnsManager()
                        } catch (e: YYServiceUnboundException) {
                        }

                        if (statManager != null) {
                            try {
                                statManager.reportOwnerLive(stat, mediaStat)
                            } catch (e: RemoteException) {
                            }
                        }
                    }

                    // The saved stat file is deleted on every path that reaches here, whether or
                    // not the report was sent.
                    FileUtils2.deleteFile(OwnerStatTracker.statIdPrefix(ownerLiveStatReporter.liveStat) + "owner_live_stat.dat")
                }
            }
        }
    }

}
