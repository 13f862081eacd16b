/*
 * A view binding over a linear layout root that holds a name text input. Of the constructor
 * arguments, only the root and the text input are stored.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;

public final class InputRowView implements ViewBinding3 {
    public final AppCompatEditText nameInput;
    public final LinearLayout rootView;

    public InputRowView(LinearLayout rootView, Button button, Button button2, AppCompatEditText nameInput) {
        this.rootView = rootView;
        this.nameInput = nameInput;
    }

    @Override
    public final View getView() {
        // Returns the root layout as the bound view.
        return this.rootView;
    }
}
