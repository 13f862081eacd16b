package sg.cymeza.voicechat

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Job
import sg.dalvadex.live.match.eye.proto.PSC_EyeMatchInvitePopup
import sg.dalvadex.live.match.eye.proto.PSC_PKMatchResult

/**
 * State of the eye-match invite popup: accepting joins the match the way the matching page does,
 * while the popup counts down its seconds, drains the accept button's progress and beats its
 * background until it is stopped.
 */
class EyeMatchNotifyViewModel : EyeMatchViewModel(), CountdownLoop, BeatViewModel {
    var notifyData: PSC_EyeMatchInvitePopup? = null

    /** The match status; [acceptedState] once the accept went through. */
    val acceptState: MutableLiveData<Int>
        get() = getMatchStatus()
    val acceptedState = ACCEPTED

    /** The ban info the server answers an accept with when the user may not match now. */
    val banEvent: MainThreadLiveData<Any?>
        get() = getPendingResults()

    @get:JvmName("matchResultLiveData") val matchResult: MutableLiveData<PSC_PKMatchResult>
        get() = getMatchResult()

    /** How long the invite stays open, in seconds. */
    val totalSeconds: Lazy<Int> = lazy { INVITE_SECONDS }

    /** Seconds left; below zero the invite has run out. */
    val countdown = MutableLiveData<Int>()

    /** The accept button's progress drawable level, from [MAX_PROGRESS_LEVEL] down to 0. */
    val progressLevel = MainThreadLiveData<Int>()
    val pulseEvent = MutableLiveData<Int>()
    val fadeEvent = MutableLiveData<Int>()

    var countdownStopped = false
    var tickJob: Job? = null
    var countdownJob: Job? = null
    var beatJob: Job? = null

    override val remaining: Int
        get() = MAX_PROGRESS_LEVEL
    override val isStopped: Boolean
        get() = countdownStopped
    override val tickInterval: Long
        get() = PROGRESS_TICK_MS
    override val speedLazy: Lazy<Int>
        get() = totalSeconds
    override val liveData: MainThreadLiveData<Int>
        get() = progressLevel
    override val firstBeat: MutableLiveData<Int>
        get() = pulseEvent
    override val secondBeat: MutableLiveData<Int>
        get() = fadeEvent

    fun accept() {
        LogFacade.info(getLogTag(), "accept invite from ${notifyData?.popupUid}")
        startMatch()
    }

    /** Stops the countdown, progress and beat loops; the popup is gone. */
    fun release() {
        countdownStopped = true
        tickJob?.cancel()
        tickJob = null
        countdownJob?.cancel()
        countdownJob = null
        beatJob?.cancel()
        beatJob = null
    }

    companion object {
        const val ACCEPTED = 1
        const val INVITE_SECONDS = 10
        const val MAX_PROGRESS_LEVEL = 10000
        const val PROGRESS_TICK_MS = 50L
    }
}
