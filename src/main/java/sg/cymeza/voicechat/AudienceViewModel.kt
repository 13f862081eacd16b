package sg.cymeza.voicechat

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Activity-shared model of the room's member panel: the uids on the mic seats, which the audience,
 * fans and friends lists mark, and the uids tagged as new users among the listed audience.
 */
class AudienceViewModel : JobTrackingViewModel() {
    private val micUidsFlow = MutableSharedFlow<List<Int>>(replay = 1, extraBufferCapacity = 1)

    /** Uids on the mic seats, re-emitted on each refresh. */
    val refreshFlow: SharedFlow<List<Int>> = micUidsFlow.asSharedFlow()

    /** Uids of the listed audience that carry the new-user tag. */
    val tagListFlow = MutableSharedFlow<List<Int>>(replay = 1, extraBufferCapacity = 1)

    val updateFlow: SharedFlow<List<Int>> = tagListFlow.asSharedFlow()

    /** Reads the uids now on the mic seats and emits them. */
    fun refresh() {
        val micUids = MicControllerFactory.getMicConnectController()?.getMicUids() ?: IntArray(0)
        micUidsFlow.tryEmit(micUids.filter { it != 0 })
    }

    /** Loads the panel's data when it opens. */
    fun loadData() {
        refresh()
    }
}
