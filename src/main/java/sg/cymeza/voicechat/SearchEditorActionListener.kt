/*
 * Handles the keyboard's search action for a SearchInputView. It passes the current search text to
 * the view's listener if one is set, clears the edit text's focus, hides the refresh view and
 * consumes the event.
 */
package sg.cymeza.voicechat

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import sg.dalvadex.live.search.view.SearchInputView

internal class SearchEditorActionListener(private val secondaryText: SearchInputView) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        LogFacade.info("search>", "key search " + actionId + ", searchAction: " + EditorInfo.IME_ACTION_SEARCH)
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            val searchView = this.secondaryText
            searchView.listener?.onMessage(searchView.searchText)
            searchView.binding.editText.clearFocus()
            searchView.binding.refreshView.visibility = View.GONE
            return true
        }
        // Any other action is not consumed, so the default editor handling still runs.
        return false
    }
}
