package sg.cymeza.voicechat;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Binding whose root LinearLayout is what getView returns. Only the name input is kept besides the
 * root.
 */
public final class InputRowView implements ViewBinding3 {
    public final AppCompatEditText nameInput;
    public final LinearLayout rootView;

    public InputRowView(LinearLayout rootView2, Button button, Button button2, AppCompatEditText nameInput2) {
        this.rootView = rootView2;
        this.nameInput = nameInput2;
    }

    @Override
    public final View getView() {
        return this.rootView;
    }
}
