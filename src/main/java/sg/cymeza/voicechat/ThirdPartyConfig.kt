/*
 * Configures a third-party account step, passing ThirdPartyLoginView as the view class to
 * SecurityConfig. It adds the provider type, icon and tip resources and the bound account name.
 */
package sg.cymeza.voicechat

class ThirdPartyConfig(
    kind: Int,
    content: String,
    extra: Int?,
    reportType: String,
    val thirdPartyType: Int,
    val iconRes: Int,
    val tipRes: Int,
    /** The bound third-party account's name, shown on the step. */
    val accountName: String = ""
) : SecurityConfig(kind, content, extra, reportType, ThirdPartyLoginView::class.java) {
    override fun toString(): String {
        // accountName is left out of this string, and the base class's own text follows.
        return "ThirdPartyConfig(thirdPartyType=$thirdPartyType, iconRes=$iconRes, tipRes=$tipRes) ${super.toString()}"
    }
}
