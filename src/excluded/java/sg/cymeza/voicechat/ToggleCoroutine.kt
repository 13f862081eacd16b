package sg.cymeza.voicechat

class ToggleCoroutine(
    private val owner: LikeManager,
    private val timeoutMs: Long,
    private val intervalMs: Long,
    private val enabled: Boolean,
    private val onResult: Function1<Boolean, Unit>
) {
    /**
     * Passes the captured arguments unchanged to LikeManager.publishLike.
     */
    suspend fun publish() {
        LikeManager.publishLike(owner, timeoutMs, intervalMs, enabled, onResult)
    }
}
