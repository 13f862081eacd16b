package sg.cymeza.voicechat

/** Phase of a call as the call screen sees it, derived from BaseCallViewModel's running/connected flags. */
enum class ECallState2 {
    IDLE,
    CALLING,
    ACTIVE,
    DISCONNECTED;

    fun isIdle(): Boolean = this == IDLE

    /** True once a connected call has lost its link (it may still reconnect or end). */
    fun endCallSignal(): Boolean = this == DISCONNECTED
}
