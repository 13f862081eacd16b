/*
 * Forwards lazy-load callbacks to one AudienceLiveCommonComponent: view reset, retried loading,
 * deferred UI loading and room mode changes. resetViews runs the component's room init only while
 * its isFirstEnter flag is still set. onLazyLoad sends a message to MessageSink and then schedules
 * a LazyLoadAction through a single DeferredIdleTask, which this listener creates on first use and
 * reuses after that.
 */
package sg.dalvadex.live.component.common

import android.os.Looper
import sg.cymeza.voicechat.DeferredIdleTask
import sg.cymeza.voicechat.LazyLoadAction
import sg.cymeza.voicechat.MessageSink
import sg.cymeza.voicechat.ServiceRegistry
import sg.cymeza.voicechat.ThreadUtils2
import sg.cymeza.voicechat.YYLog
import sg.dalvadex.live.component.common.lazyload.LazyLoadComponent

class AudienceLazyLoadListener(private val audienceComponent: AudienceLiveCommonComponent) : LazyLoadComponent.LazyLoadCallback {
    /** The idle task of the component's UI load; one listener serves one component. */
    private var mediaController: DeferredIdleTask? = null

    override fun resetViews() {
        YYLog.info(BaseLiveCommonComponent.TAG, "LazyLoad triggerRefreshLazyLoadViews() called")
        (audienceComponent).let {
            // The component itself is the lock, so the test and the clearing of isFirstEnter
            // happen together. Concurrent calls therefore reach postRoomInit("refreshLazyLoad") at
            // most once while the flag is set.
            synchronized(it) {
                if (it.isFirstEnter) {
                    it.isFirstEnter = false
                    it.postRoomInit("refreshLazyLoad")
                }
            }
        }
    }

    override fun retryLoad() {
        YYLog.info(BaseLiveCommonComponent.TAG, "LazyLoad triggerVideoPlayStarted() called")
        audienceComponent.startVideoShow()
    }

    override fun onLazyLoad() {
        YYLog.info(BaseLiveCommonComponent.TAG, "LazyLoad triggerUILoad() called")
        // The MessageSink lookup may return null, and then no message is sent. The deferred UI
        // load below is scheduled either way.
        audienceComponent?.let {
            (it.component as ServiceRegistry).get(MessageSink::class.java)?.onMessage("audienceTriggerUILoad")
            if (mediaController == null) {
                mediaController = DeferredIdleTask("LazyLoad")
            }
            mediaController?.let { deferredIdleTask ->
                val action = LazyLoadAction(it, 2)
                // cancel() runs before the action is swapped, so repeated onLazyLoad calls reuse
                // one task instead of stacking new ones.
                deferredIdleTask.cancel()
                deferredIdleTask.task = action
                // Two triggers are armed for the same task: a delayed timeout runnable and an idle
                // handler. Looper.myQueue() needs the calling thread to have a Looper.
                ThreadUtils2.postDelayed(deferredIdleTask.timeoutRunnable, 1500L)
                Looper.myQueue().addIdleHandler(deferredIdleTask.idleHandler)
            }
        }
    }

    override fun applyRoomMode(roomMode: Int) {
        YYLog.info(BaseLiveCommonComponent.TAG, "LazyLoad triggerRoomModeChange() called with: roomMode = [$roomMode]")
        audienceComponent.onRoomModeChange(roomMode, BaseLiveCommonComponent.RoomModeChangeCaller.AUDIENCE_TRIGGER)
    }
}
