package sg.cymeza.voicechat

class ToggleCoroutine(
    private val owner: LikeManager,
    private val timeoutMs: Long,
    private val intervalMs: Long,
    private val enabled: Boolean,
    private val onResult: Function1<Boolean, Unit>
) {
    /**
     * Passes the captured arguments unchanged to the owner's publishLike.
     */
    suspend fun publish() {
        owner.publishLike(timeoutMs, intervalMs, enabled, onResult)
    }
}
