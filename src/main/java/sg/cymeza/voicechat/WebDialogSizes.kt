package sg.cymeza.voicechat

/** Sizes of the web dialogs opened inside a live room. */
object WebDialogSizes {
    /** A half-screen game dialog takes two thirds of the screen height. */
    @JvmStatic
    fun heightFor(host: ComponentHost): Int = ScreenUtils.getScreenHeight(host.getContext()) * 2 / 3
}
