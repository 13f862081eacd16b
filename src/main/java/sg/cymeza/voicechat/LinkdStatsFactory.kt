package sg.cymeza.voicechat

/**
 * Lazy values of the linkd state client; kind 0: whether the state comes through the service's
 * binder listener (debug runs) rather than the linkd broadcast.
 */
class LinkdStatsFactory(val kind: Int) : () -> Boolean {
    override fun invoke(): Boolean {
        return when (kind) {
            0 -> DebugFlags.enabled
            else -> false
        }
    }
}
