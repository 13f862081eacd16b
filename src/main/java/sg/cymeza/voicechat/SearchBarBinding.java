/*
 * View binding holder for a search bar layout, holding the constraint root, a clear button image,
 * the text field, a search icon image and a ViewStub placeholder that stays uninflated until
 * inflated. getRoot returns the constraint layout.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class SearchBarBinding implements ViewBinding3 {
    public final ImageView clearButton;
    public final EditText editText;
    public final ImageView searchIcon;
    public final ConstraintLayout rootView;
    public final ViewStub placeholderStub;

    public SearchBarBinding(ConstraintLayout rootView, ImageView imageView, EditText editText, ImageView imageView2, ViewStub viewStub) {
        this.rootView = rootView;
        this.clearButton = imageView;
        this.editText = editText;
        this.searchIcon = imageView2;
        this.placeholderStub = viewStub;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
