package sg.cymeza.voicechat

import kotlinx.coroutines.flow.StateFlow

/** Something that counts down once a [delayMs] from [initialCount], posting each step to [remainingLive]. */
interface CountdownOwner {
    val initialCount: StateFlow<Int>
    val finished: Boolean
    val delayMs: Long
    val remainingLive: EventLiveData<Int>
}
