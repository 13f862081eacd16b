package sg.cymeza.voicechat

/** A room theme suit: a bundle of theme elements, one per tab id in resourceMap, shown and selected as one item. */
data class MultiRoomThemeSuit(
    val type: Int,
    val id: Int = 0,
    val coverUrl: String? = "",
    val name: String? = "",
    var selected: Boolean = false,
    val resourceMap: Map<Int, MultiRoomThemeId> = emptyMap(),
    val remain: Int = 0,
) {
    var isSelected: Boolean
        get() = selected
        @JvmName("markSelected")
        set(value) {
            selected = value
        }
}
