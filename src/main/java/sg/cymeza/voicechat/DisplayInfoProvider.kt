package sg.cymeza.voicechat

/** Screen measures of the live room layout: the status bar, the top margin under it and the height of the seat area. */
object DisplayInfoProvider {
    /** Bottom of the seat area in px, set by the room layout once seats are laid out. */
    @JvmField
    var viewScreenHeight: Int = 0

    val statusBarHeight: Float
        get() = DimenUtils.getWindowStatusBarHeight(null).toFloat()

    /** Room widgets at the top start right under the status bar. */
    val topMargin: Float
        get() = statusBarHeight

    @JvmStatic
    fun getInfo(): DisplayInfoProvider = this

    @JvmStatic
    fun instance(): DisplayInfoProvider = this

    @JvmStatic
    fun getInstance(): DisplayInfoProvider = this
}
