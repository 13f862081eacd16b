package sg.cymeza.voicechat

/** File endings of static page resources that the web SDK lets through without a whitelist check. */
object StaticExtensions {
    @JvmField
    val staticExtensions: List<String> = listOf(
        ".js", ".css", ".png", ".jpg", ".jpeg", ".gif", ".webp", ".svg", ".ico", ".woff", ".woff2", ".ttf",
    )
}
