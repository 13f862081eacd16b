package sg.cymeza.voicechat

import kotlinx.coroutines.CoroutineScope

/**
 * The scope argument is never read; only seatIndex decides what is fetched and posted to
 * errorState.
 */
class RoomStateUpdateCoroutine(
    private val seatIndex: Int,
    private val source: PersonalUserInfoViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val owner = source
        // The target is read before suspending, the fetched value is posted to it afterwards
        val liveData = owner.errorState
        val result = UserToolInfoFetcher.getUserToolInfoSafe(seatIndex)
        BaseViewModel.emitValue(liveData, result)
    }
}
