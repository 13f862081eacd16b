/*
 * Holds UI state and one-shot error and toast events for the eye view. It also owns an
 * elapsed-seconds timer that startTimer runs in the ViewModel's scope and stopTimer cancels.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import sg.dalvadex.live.call.CallTag

/**
 * ViewModel for eye view
 */
class EyeViewViewModel : BaseViewModel() {

    val state = MainThreadLiveData<Any>()

    val errorEvent = EventLiveData<Any>()

    val toastEvent = EventLiveData<Any>()

    /** Seconds since the call became active, ticking while the timer runs. */
    val elapsedSeconds = MainThreadLiveData<Long>()

    private var timerJob: Job? = null

    fun startTimer() {
        // A second start while the timer is running is ignored, keeping the original start time.
        // After stopTimer, the next start counts from 0 again.
        if (timerJob?.isActive == true) return
        val start = System.currentTimeMillis()
        timerJob = getScope().launch {
            while (isActive) {
                // Elapsed time is recomputed from the wall clock instead of counting ticks, so
                // delay drift does not accumulate. The first value emitted is 0, and after 2.5 s
                // the value is 2.
                emitValue(elapsedSeconds, (System.currentTimeMillis() - start) / 1000L)
                delay(1000L)
            }
        }
    }

    fun stopTimer() {
        timerJob?.cancel()
        timerJob = null
    }

    companion object {

        /**
         * Tag for eye view view model
         */
        @JvmField
        val TAG: String = CallTag.buildSuffixedTag("eye_view", CallTag.Category.UI, "vm")
    }
}
