package sg.cymeza.voicechat;

import android.view.View;

/** Selects TAB2 of the log panel: its plain text view shows and TAB1's selectable one hides. */
public final class Tab2ClickListener implements View.OnClickListener {
    public final FloatingTextView panel;

    public Tab2ClickListener(FloatingTextView panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        view.setSelected(true);
        panel.primaryView.setSelected(false);
        panel.plainTextView.setVisibility(View.VISIBLE);
        panel.selectableTextView.setVisibility(View.GONE);
        FloatingTextView.updateCopyButton(panel);
    }
}
