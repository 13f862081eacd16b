/*
 * When invoked, supplies the text "report immediately:" followed by the params map's string form.
 */
package sg.cymeza.voicechat

internal class ReportImmediatelyMessage(private val params: Map<*, *>) : () -> String {
    override fun invoke(): String = "report immediately:$params"
}
