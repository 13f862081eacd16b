package sg.cymeza.voicechat

class ThirdPartyConfig(
    kind: Int,
    content: String,
    extra: Int?,
    reportType: String,
    val thirdPartyType: Int,
    val iconRes: Int,
    val tipRes: Int
) : SecurityConfig(kind, content, extra, reportType, ThirdPartyLoginView::class.java) {
    override fun toString(): String {
        return "ThirdPartyConfig(thirdPartyType=$thirdPartyType, iconRes=$iconRes, tipRes=$tipRes) ${super.toString()}"
    }
}
