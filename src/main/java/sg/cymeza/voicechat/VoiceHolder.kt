package sg.cymeza.voicechat

/** The room PK's shared UI state: the two rooms' charm values (own room first, peer room second) and the web dialogs to open. */
class VoiceHolder : JobTrackingViewModel() {

    /** The own (caller) room's charm value updates. */
    val primaryQueue = createEventFlow<Int>()

    /** The peer room's charm value updates. */
    val secondaryQueue = createEventFlow<Int>()

    /** Web dialogs the PK settings page opens. */
    val listeners = MainThreadLiveData<WebDialogInfo>()

    companion object {
        // priceType 30..100 gives 2 above 9980, else falls back to the 5..29 rule: score 5000
        // gives 1.
        @JvmStatic
        fun scoreLevel(score: Int, priceType: Int): Int {
            return if (priceType in 30..100) {
                if (score > 9980) 2 else scoreLevel(score, 25)
            } else if (priceType in 5..29) {
                if (score > 980) 1 else 0
            } else {
                0
            }
        }
    }
}
