package sg.cymeza.voicechat

/** The verification camera's default preview edge: the width of the app's default preview size. */
class PreviewSizeInitializer : () -> Int {
    override fun invoke(): Int = DisplaySizeResolver.DEFAULT_PREVIEW_SIZE.width
}
