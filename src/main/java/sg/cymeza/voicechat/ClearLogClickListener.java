package sg.cymeza.voicechat;

import android.view.View;

/** Clears the log of the tab that is showing. */
public final class ClearLogClickListener implements View.OnClickListener {
    public final FloatingTextView panel;

    public ClearLogClickListener(FloatingTextView panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        panel.getVisibleTextView().setText("");
        FloatingTextView.updateCopyButton(panel);
    }
}
