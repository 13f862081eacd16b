/*
 * Returns the app channel for kind 0 and an empty string for any other kind.
 */
package sg.cymeza.voicechat

class ChannelIdSupplier(val kind: Int) : () -> String {
    override fun invoke(): String {
        return when (kind) {
            0 -> AppInfo2.getChannel()
            else -> ""
        }
    }
}
