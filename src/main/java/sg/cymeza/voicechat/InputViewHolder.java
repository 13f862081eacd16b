/*
 * Holds an input row's views (a linear root, an edit field and a title) and returns the root as
 * the binding's view; the Button argument is accepted but not kept.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

public final class InputViewHolder implements ViewBinding3 {

    public final LinearLayout rootView;
    public final AppCompatEditText inputField;
    public final TextView titleView;
    public InputViewHolder(LinearLayout rootView, Button button, AppCompatEditText inputField, TextView titleView) {
        this.rootView = rootView;
        this.inputField = inputField;
        this.titleView = titleView;
    }
    @Override
    public final View getView() {
        return rootView;
    }
}
