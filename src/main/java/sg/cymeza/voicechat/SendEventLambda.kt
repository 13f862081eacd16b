/*
 * Sends the page's name and tracking parameters as an event to the secondary writer.
 */
package sg.cymeza.voicechat

class SendEventLambda(@JvmField val page: BaseTrackingPage) : () -> Unit {
    override fun invoke() {
        // With the safe call, buildTrackParams runs only when a secondary writer exists.
        DeviceLogger.secondaryWriter?.onEvent(page.pageName, page.buildTrackParams())
    }
}
