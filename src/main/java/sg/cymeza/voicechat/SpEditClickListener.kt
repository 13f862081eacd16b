package sg.cymeza.voicechat

import android.app.Activity
import android.content.DialogInterface
import android.content.SharedPreferences
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog

/**
 * The chosen action of the key options dialog: 0 shows the key's value, 1 edits it (the new text
 * is stored as the type the value had) and 2 removes the key. After an edit or a removal the search
 * runs again with the text of [keyInput].
 */
class SpEditClickListener(
    private val spName: String,
    private val key: String,
    private val activity: Activity,
    private val sp: SharedPreferences,
    private val keyInput: EditText,
    private val callback: RefreshCallback,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (which) {
            0 -> SpFileNames.showValueDialog(activity, 0, spName, key)
            1 -> {
                val old = sp.all[key]
                val input = EditText(activity)
                input.setText(old?.toString() ?: "")
                AlertDialog.Builder(activity)
                    .setTitle(key)
                    .setView(input)
                    .setPositiveButton("save") { _, _ ->
                        val text = input.text.toString()
                        val editor = sp.edit()
                        try {
                            when (old) {
                                is Int -> editor.putInt(key, text.trim().toInt())
                                is Long -> editor.putLong(key, text.trim().toLong())
                                is Float -> editor.putFloat(key, text.trim().toFloat())
                                is Boolean -> editor.putBoolean(key, text.trim().toBoolean())
                                else -> editor.putString(key, text)
                            }
                            editor.apply()
                        } catch (e: NumberFormatException) {
                            ToastUtils.showToast(Toast.LENGTH_SHORT, "not a number: $text")
                        }
                        SpFileNames.filterItems(keyInput, callback)
                    }
                    .setNegativeButton("cancel", null)
                    .show()
            }
            2 -> {
                sp.edit().remove(key).apply()
                SpFileNames.filterItems(keyInput, callback)
            }
        }
    }
}
