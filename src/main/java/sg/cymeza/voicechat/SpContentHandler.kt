/*
 * Opens the value dialog for the chosen entry's name and key with the given action. When the
 * action is 1, the list is then filtered again from the text field and the refresh callback is
 * called.
 */
package sg.cymeza.voicechat

import android.app.Activity
import android.widget.EditText
import androidx.fragment.app.FragmentActivity

class SpContentHandler(
    act: FragmentActivity,
    val commonEest: EditText,
    val refresh: RefreshCallback
) :  (SpNameKey, Int) -> Unit {
    val act: Activity = act

    override fun invoke(spContent: SpNameKey, action: Int) {
        val name = spContent.name
        val key = spContent.key
        SpFileNames.showValueDialog(act, action, name, key)
        if (action == 1) {
            SpFileNames.filterItems(commonEest, refresh)
        }
    }
}
