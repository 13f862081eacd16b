/*
 * Opens a debug dialog for searching stored key files when the preference is clicked. It lists the
 * key-value files on disk and keeps their mapped names in SpFileNames.pendingKeys. It then wires
 * an EditText, clear buttons and a RecyclerView adapter, so typing filters the list and the
 * adapter gets its item handlers.
 */
package sg.cymeza.voicechat

import android.content.SharedPreferences
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.preference.Preference
import androidx.recyclerview.widget.RecyclerView
import com.tencent.mmkv.MMKV
import sg.cymeza.voicechat.debug.R
import java.io.File

class SpKeyDebugDialogAction(private val owner: DebugSettingsPage2) : (Preference) -> Unit {
    override fun invoke(preference: Preference) {
        val activity = this.owner.fragment.activity
        // Without an attached activity, the click does nothing.
        if (activity != null) {
            val files: Array<File>?
            SpFileNames.PrefsDebugDialog
            // The directory depends on the store: MMKV files under files/mmkv_v0, filtered by
            // KvFileFilter, or else everything in shared_prefs.
            if (SettingsStore.instance.prefsProvider.invoke() is MMKV) {
                val file = AppDataDirs.getDataDir(AppContext2.getContext())
                files = File(file?.path + "/files/mmkv_v0").listFiles(KvFileFilter())
            } else {
                val file = AppDataDirs.getDataDir(AppContext2.getContext())
                files = File(file?.path + "/shared_prefs").listFiles()
            }
            // listFiles returns null when the directory is absent or unreadable, which yields an
            // empty list here.
            val grouping = (
                files ?: emptyArray<File>()
            ).asSequence().map(
                FileBaseNameMapper(),
            )
            // constrainOnce lets the sequence be read a single time, which toMutableList does
            // right away.
            SpFileNames.pendingKeys = grouping.constrainOnce().toMutableList()
            val view = LayoutInflater.from(activity).inflate(R.layout.sw, null)
            val text = view.findViewById<EditText>(R.id.et_sp_key_name)!!
            val recyclerView = view.findViewById<RecyclerView>(R.id.rec_view_search)!!
            val clearButton = view.findViewById<View>(R.id.iv_clear)!!
            val keyListAdapter = RefreshCallback(null)
            recyclerView.setAdapter(keyListAdapter)
            val lastKey = SpFileNames.EMPTY_STRING
            if (!TextUtils.isEmpty(lastKey)) {
                text.setText(lastKey)
            }
            clearButton.setOnClickListener(ClearTextOnClickListener(text))
            keyListAdapter.changeListener = SettingChangeListener(text, 0)
            text.addTextChangedListener(EditTextWatcher(clearButton, text, keyListAdapter))
            val builder = AlertDialog.Builder(activity)
            builder.setView(view)
            builder.setCancelable(true)
            // The dialog is shown before focus is requested, before the first filterItems pass and
            // before the item handlers are set, so the list is filled once from the current text.
            builder.show()
            text.requestFocus()
            SpFileNames.filterItems(text, keyListAdapter)
            keyListAdapter.keyOptionsHandler = KeyOptionsDialogHandler(activity, text, keyListAdapter)
            keyListAdapter.contentHandler = SpContentHandler(activity, text, keyListAdapter)
            view.findViewById<View>(R.id.btn_clear_all)!!
                .setOnClickListener(ClickHandler5(0, text, keyListAdapter))
        }
    }
}
