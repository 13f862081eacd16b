package sg.cymeza.voicechat

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import sg.dalvadex.live.aidl.UserInfoStruct

/**
 * Activity-shared model of the room's member panel: the uids on the mic seats, which the audience,
 * fans and friends lists mark, and the uids tagged as new users among the listed audience.
 */
class AudienceViewModel : JobTrackingViewModel() {
    private val micUidsFlow = MutableSharedFlow<List<SelectableUserInfo>>(replay = 1, extraBufferCapacity = 1)

    /** The users on the mic seats (as the audience list's adapter takes them), re-emitted on each refresh. */
    val refreshFlow: SharedFlow<List<SelectableUserInfo>> = micUidsFlow.asSharedFlow()

    /** Uids of the listed audience that carry the new-user tag. */
    val tagListFlow = MutableSharedFlow<List<Int>>(replay = 1, extraBufferCapacity = 1)

    val updateFlow: SharedFlow<List<Int>> = tagListFlow.asSharedFlow()

    /** Reads the uids now on the mic seats and emits their users. */
    fun refresh() {
        val micUids = MicControllerFactory.getMicConnectController()?.getMicUids() ?: IntArray(0)
        micUidsFlow.tryEmit(micUids.filter { it != 0 }.map { SelectableUserInfo(UserInfoStruct(it)) })
    }

    /** Loads the panel's data when it opens. */
    fun loadData() {
        refresh()
    }
}
