/*
 * Debug helpers for shared preferences that show or remove one key's value and filter keys by a
 * typed keyword. showValueDialog reads the named preferences file and acts by type: it either
 * shows the value in a dialog with a copy button or removes the key. filterItems clears the
 * results at once when the keyword is empty. Otherwise it searches on the io dispatcher, hands the
 * result to the callback and logs the elapsed time.
 */
package sg.cymeza.voicechat

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import sg.cymeza.voicechat.debug.R

class SpFileNames {
    companion object PrefsDebugDialog {
        @JvmField
        val EMPTY_STRING = ""

        private const val TYPE_VIEW: Int = 0
        private const val TYPE_REMOVE: Int = 1

        fun showValueDialog(activity: Activity, type: Int, prefName: String, key: String) {
            // An empty name or key ends the call without showing or changing anything.
            if (prefName
                    .isEmpty() || key.isEmpty()
            ) return
            val context = AppContextHolder.context
            val prefs = PrefsProvider.getPreferences(prefName)
            if (type == TYPE_VIEW) {
                // A missing key yields the text "null", because toString is called on the null
                // entry.
                val value = prefs.all[key].toString()
                val alertDialog: AlertDialog.Builder = AlertDialog.Builder(activity)
                alertDialog.setTitle(key)
                val viewInflated = View.inflate(
                    activity,
                    R.layout.su, null
                )
                viewInflated.findViewById<TextView>(R.id.tv_value)!!.text = value
                alertDialog.setView(viewInflated)

                //positive
                val copyListener = CopyTextClickListener(activity, value)
                alertDialog.setPositiveButton("copy", copyListener)

                alertDialog.setNegativeButton("cancel", null)
                alertDialog.show()
            } else if (type == TYPE_REMOVE) {
                // apply writes asynchronously, and any type other than 0 or 1 does nothing.
                prefs.edit().remove(key).apply()
            }
        }

        fun filterItems(editText: EditText, callback: RefreshCallback) {
            val keyword = editText.text.toString()
            if (keyword.isEmpty()) {
                callback.results = ArrayList()
                callback.onRefresh()
                return
            }

            CoroutineBuilders.launchWithDefaults(CoroutineScopes.primaryScope) {
                val beginTime = System.currentTimeMillis()
                // The search runs on the io dispatcher, and the results are set and refresh is
                // called only after it returns.
                val result = CoroutineBuilders.runInContext(DispatcherHolder.ioDispatcher) {
                    searchSpKeys(keyword)
                }
                callback.results = result
                callback.onRefresh()
                LogFacade.info("filterSearch ", "filterSearch cost=${System.currentTimeMillis() - beginTime}")
            }
        }

        @JvmField
        var pendingKeys: MutableList<String> = mutableListOf()
    }
}
