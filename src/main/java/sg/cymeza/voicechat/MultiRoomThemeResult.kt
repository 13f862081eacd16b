/*
 * Groups suits, atmospheres and theme lists keyed by an Int; atmosphereList and themeMap can be
 * reassigned.
 */
package sg.cymeza.voicechat

data class MultiRoomThemeResult(
    val suitList: List<MultiRoomThemeSuit>,
    var atmosphereList: List<MultiRoomAtmosphere>,
    var themeMap: MutableMap<Int, List<MultiRoomThemeStruct>>,
)
