/*
 * Accepts a theme whose id equals the target or that is marked selected.
 */
package sg.cymeza.voicechat

class EventTypeMatcher(private val targetValue: Int) : (MultiRoomThemeStruct) -> Boolean {
    override fun invoke(it: MultiRoomThemeStruct): Boolean {
        return it.id == targetValue || it.selected
    }
}
