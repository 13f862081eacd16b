package sg.cymeza.voicechat

import sg.dalvadex.live.call.entries.EntriesViewModel

/**
 * Loads the new-user task label for [uid] and hands it to [callEntry].
 */
class CallEntryAttach(
    private val uid: Int,
    private val callEntry: EntriesViewModel
) {
    suspend operator fun invoke() {
        val labelData = NewUserTaskModel.fetchNewUserTaskLabel(uid)

        val mutableLive = callEntry.entriesLive

        // The label is published to entriesLive first. updateEntries then receives the same label
        // data.
        BaseViewModel.emitValue(mutableLive, labelData)

        callEntry.updateEntries(labelData)
    }
}
