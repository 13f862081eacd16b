/*
 * When invoked, calls tryReport on the held storage usage plugin.
 */
package sg.cymeza.voicechat

class TryReportReference(private val receiver: StorageUsagePlugin) : () -> Unit {

    override fun invoke() {
        receiver.tryReport()
    }
}
