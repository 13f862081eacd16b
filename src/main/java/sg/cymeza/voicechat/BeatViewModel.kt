package sg.cymeza.voicechat

import androidx.lifecycle.MutableLiveData

/** What [BeatLoopCoroutine] beats on: it sets [firstBeat] then [secondBeat] each cycle until [isStopped]. */
interface BeatViewModel {
    val isStopped: Boolean
    val firstBeat: MutableLiveData<Int>
    val secondBeat: MutableLiveData<Int>
}
