package sg.cymeza.voicechat;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding that holds a ConstraintLayout root and a TextView. getView returns the root, not
 * the text view.
 */
public final class TextItemHolder implements ViewBinding3 {

    public final ConstraintLayout root;
    public final TextView textView;

    public TextItemHolder(TextView textView, ConstraintLayout root) {
        this.root = root;
        this.textView = textView;
    }

    @Override
    public final View getView() {
        return root;
    }
}
