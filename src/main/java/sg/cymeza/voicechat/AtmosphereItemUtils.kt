package sg.cymeza.voicechat

/** Selection state and id of an atmosphere in the atmosphere panel (see [RoomThemeHelper]). */
object AtmosphereItemUtils {
    /** True for the atmosphere the room is using. */
    @JvmStatic
    fun isSelected(item: AtmosphereItem): Boolean = RoomThemeHelper.isUsingTheme(item)

    @JvmStatic
    fun idOf(item: AtmosphereItem): Int = RoomThemeHelper.getThemeId(item)
}
