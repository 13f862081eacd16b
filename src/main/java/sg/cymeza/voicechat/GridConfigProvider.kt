package sg.cymeza.voicechat

/** Grid layout of the room atmosphere pages: columns and the cover aspect ratio (width / height) per page type. */
object GridConfigProvider {
    private const val SPAN_COUNT = 3
    private const val COVER_RATIO = 9f / 16f

    @JvmStatic
    fun getConfig(type: Int): MultiRoomPageStyle = MultiRoomPageStyle(type, SPAN_COUNT, COVER_RATIO)
}
