package sg.cymeza.voicechat

/** Assets and limits of the guest PK: the result tag images and the final-countdown length. */
object GuestPkRes {
    private const val TAG_BASE = "https://static-web.example/as/static/54857/"

    const val winTag = TAG_BASE + "win.webp"
    const val loseTag = TAG_BASE + "lose.webp"

    val drawTag: String by lazy { SettingsListSupplier(0).invoke() as String }

    /** Seconds left at which the PK timer switches to its final countdown. */
    fun finishThreshold(): Int = LazyConfig2.threshold
}
