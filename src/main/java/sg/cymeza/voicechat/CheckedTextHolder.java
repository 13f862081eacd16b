package sg.cymeza.voicechat;

import android.widget.CheckedTextView;

/**
 * Helper that holds a {@link CheckedTextView} and a checked flag.
 */
public final class CheckedTextHolder {
    public boolean checked;

    public final CheckedTextView view;

    /**
     * Only the view is set here; checked starts as false.
     */
    public CheckedTextHolder(CheckedTextView checkedTextView) {
        this.view = checkedTextView;
    }

    public final void refreshCheckMark() {
        this.view.getCheckMarkDrawable();
    }
}
