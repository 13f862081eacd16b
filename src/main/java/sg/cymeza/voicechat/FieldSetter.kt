/*
 * Function object that copies four captured values into a GiftSendReportParams: title into
 * giftSource, count into paySource, subtitle into others and index into giftSite.
 */
package sg.cymeza.voicechat

internal class FieldSetter(
    private val title: String,
    private val count: Int,
    private val subtitle: String,
    private val index: Int
) : (GiftSendReportParams) -> Unit {
    override fun invoke(params: GiftSendReportParams) {
        params.run {
            giftSource = title
            paySource = count
            others = subtitle
            giftSite = index
        }
    }
}
