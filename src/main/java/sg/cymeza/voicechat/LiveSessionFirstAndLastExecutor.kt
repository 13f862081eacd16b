/*
 * Gates every request on the RoomHelper session state and schedules the callback on the
 * MainThreads handler. execute compares the current room id with lastRoomId to choose between the
 * first and last runnable. firstRunPending marks whether the first runnable was already posted
 * with the short delay in this room. Call dispose to drop whatever is still queued.
 */
package sg.cymeza.voicechat

import android.os.Handler
import sg.dalvadex.live.component.liveobtnperation.newcomponent.FunctionBtnComponent
import sg.dalvadex.live.room.RoomHelper

/**
 * Runs a "first" action once when a new room is entered and debounces every
 * later request into a single "last" action.
 */
class LiveSessionFirstAndLastExecutor(callback: SwitchedFunction1) {
    val callback: (String) -> Unit = callback
    val handler: Handler = MainThreads.getHandler()
    var firstRunPending = false

    /**
     * Reads firstFrom when it runs, so a repost before then passes the newer tag.
     */
    val firstRunnable = Runnable { callback(firstFrom) }
    val lastRunnable = Runnable { callback(lastFrom) }
    var lastRoomId: Long = 0L
    var firstFrom = ""
    var lastFrom = ""
    fun execute(from: String) {
        if (!RoomHelper.getSessionState().isValid()) {
            LogFacade.info("LiveSessionFistAndLastExecutor", "execute cancel cuz live is invalid")
            return
        }
        // lastRoomId starts at zero, so the first valid room takes this branch unless its id is 0.
        if (lastRoomId != RoomHelper.getSessionState().roomId()) {
            firstFrom = from
            firstRunPending = false
            lastRoomId = RoomHelper.getSessionState().roomId()
            handler.removeCallbacks(firstRunnable)
            var delayTime: Long = 1000L
            // If the check passes now, the short delay is used and the same-room shortcut below
            // stays closed.
            if (FunctionBtnComponent.VisibilityCondition.shouldShow()) {
                firstRunPending = true
                delayTime = 30L
            }
            LogFacade.info("LiveSessionFistAndLastExecutor", "execute post firstRunnable for enter new room, delayTime:${delayTime}, from:${from}")
            handler.postDelayed(firstRunnable, delayTime)
            return
        }
        // Same room: the first action may still run once, as soon as the check passes
        if (FunctionBtnComponent.VisibilityCondition.shouldShow() && !firstRunPending) {
            LogUtils.logWithSuffix("execute post firstRunnable for fist refreshAtOnceCheckPassed, from:", from, "LiveSessionFistAndLastExecutor")
            firstRunPending = true
            firstFrom = from
            handler.removeCallbacks(firstRunnable)
            handler.postDelayed(firstRunnable, 10L)
            return
        }

        // Debounce later requests into one delayed last action
        LogUtils.logWithSuffix("execute post lastRunnable, from:", from, "LiveSessionFistAndLastExecutor")
        lastFrom = from
        // Removing before posting restarts the 300 ms wait: requests at 0, 100 and 200 ms give one
        // callback near 500 ms with the last tag.
        handler.removeCallbacks(lastRunnable)
        handler.postDelayed(lastRunnable, 300L)
    }

    fun dispose() {
        LogFacade.info("LiveSessionFistAndLastExecutor", "dispose")
        handler.removeCallbacks(firstRunnable)
        handler.removeCallbacks(lastRunnable)
    }
}
