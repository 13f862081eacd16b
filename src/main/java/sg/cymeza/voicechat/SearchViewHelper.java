/*
 * Sets the search box's input method mode to 1, the PopupWindow INPUT_METHOD_NEEDED value.
 */
package sg.cymeza.voicechat;

import androidx.appcompat.widget.SearchView;

public final class SearchViewHelper {
    public static void setInputMode(SearchView.SearchAutoComplete complete) {
        complete.setInputMethodMode(1);
    }
}
