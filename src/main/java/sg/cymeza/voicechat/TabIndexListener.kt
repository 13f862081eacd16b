/*
 * Maps a tapped menu item's text to a tab index and reports it. Text matching no key is ignored.
 */
package sg.cymeza.voicechat

class TabIndexListener(
    private val keyOne: String,
    private val onIndexSelected: (index: Int) -> Unit,
    private val keyTwo: String,
    private val keyThree: String,
    private val keyFour: String
) : MenuItemActionListener {

    override fun onAction(position: Int, itemInfo: TextFlag) {
        val index = when (itemInfo.text) {
            // keyOne maps to 2 and keyTwo to 1. If two keys are equal, the earlier branch wins.
            keyOne -> 2
            keyTwo -> 1
            keyThree -> 3
            keyFour -> 4
            else -> return
        }
        onIndexSelected(index)
    }
}
