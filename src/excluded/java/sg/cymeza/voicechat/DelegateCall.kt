package sg.cymeza.voicechat

/**
 * Captures the three arguments so the owner's config resolution can run later as a plain function.
 */
class DelegateCall(
    val owner: StartupOwner,
    val url: FileMirrorTrie,
    val bundleId: TimeSnapshot,
    val channel: TimestampRecord
) : () -> Any? {
    override fun invoke(): Any? {
        return owner.config.resolve(url, bundleId, channel)
    }
}
