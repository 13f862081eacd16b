package sg.cymeza.voicechat

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.delay

// Publishes the elapsed call time once a second until the coroutine is cancelled.
internal suspend fun timerCoroutine(durationData: MutableLiveData<CallTimerTick>) {
    val start = System.currentTimeMillis()
    while (true) {
        emitValue(durationData, CallTimerTick(start, System.currentTimeMillis()))
        // The delay starts after each emit, so ticks drift slightly. The elapsed value uses wall
        // time and so stays accurate.
        delay(1000L)
    }
}
