package sg.cymeza.voicechat

/** UI switches of the PK screens. */
object PkUiConfig {
    /** Whether the PK result icons use the wide 40x16 dp artwork (stretched to fit) instead of the square icons. */
    @JvmField
    var useWideResultIcon: Boolean = false
}
