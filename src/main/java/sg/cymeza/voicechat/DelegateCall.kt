/*
 * A deferred call that returns the owner's config item map for the three captured values. The cast
 * checks only that the result is a Map, not the types of its entries.
 */
package sg.cymeza.voicechat

class DelegateCall(
    val owner: StartupOwner,
    val url: FileMirrorTrie,
    val bundleId: TimeSnapshot,
    val channel: TimestampRecord
) : () -> Map<String, String> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Map<String, String> {
        return owner.config.buildItemMap(url, bundleId, channel) as Map<String, String>
    }
}
