package sg.cymeza.voicechat

import java.util.concurrent.ConcurrentHashMap

class RemoveCacheEntryAction(
    private val funnelStatManager: FunnelStatManager,
    private val holder: StringHolder
) : Function0<Unit> {
    /**
     * Removes the entry keyed by the holder's value from the manager's lazily created reportManager map.
     */
    override fun invoke() {
        (this.funnelStatManager.reportManager as ConcurrentHashMap<Any?, Any?>).remove(this.holder.value)
    }
}
