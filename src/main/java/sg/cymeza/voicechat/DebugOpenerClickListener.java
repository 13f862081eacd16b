package sg.cymeza.voicechat;

import android.view.View;

/** Opens the debug tools page when the view it is set on is clicked. */
public final class DebugOpenerClickListener implements View.OnClickListener {
    private final DebugToolsOpener opener;

    public DebugOpenerClickListener(DebugToolsOpener opener) {
        this.opener = opener;
    }

    @Override
    public void onClick(View view) {
        opener.perform();
    }
}
