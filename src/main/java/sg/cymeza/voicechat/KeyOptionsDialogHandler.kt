/*
 * Opens a dialog of three actions for one stored preference key. The preferences are looked up by
 * the key's name. The tapped item goes to SpEditClickListener together with the key, the input
 * field and the refresh callback.
 */
package sg.cymeza.voicechat

import android.app.Activity
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import sg.cymeza.voicechat.debug.R

class KeyOptionsDialogHandler(
    activity: FragmentActivity,
    private val keyInput: EditText,
    private val callback: RefreshCallback,
) :
    (SpNameKey) -> Unit {
    private val activity: Activity = activity

    override fun invoke(spNameKey: SpNameKey) {
        val spName = spNameKey.name
        val sp = PrefsProvider.getPreferences(spName)
        val options = AlertDialog.Builder(activity)
        options.setTitle("current key: $spNameKey")
        val items = arrayOf<CharSequence>(
            try { NewResourceUtils.getString(R.string.aof) } catch (e: Exception) { ResourceUtils.getString(R.string.aof) },
            try { NewResourceUtils.getString(R.string.aoe) } catch (e: Exception) { ResourceUtils.getString(R.string.aoe) },
            try { NewResourceUtils.getString(R.string.aod) } catch (e: Exception) { ResourceUtils.getString(R.string.aod) },
        )
        options.setItems(items, SpEditClickListener(spName, spNameKey.key, activity, sp, keyInput, callback))
        options.show()
    }
}
