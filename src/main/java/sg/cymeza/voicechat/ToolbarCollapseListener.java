/*
 * Click listener that tells the stored toolbar to collapse its action view whenever the view it is
 * attached to is clicked.
 */
package sg.cymeza.voicechat;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

public final class ToolbarCollapseListener implements View.OnClickListener {
    public final Toolbar toolbar;

    public ToolbarCollapseListener(Toolbar scannerView) {
        this.toolbar = scannerView;
    }

    @Override
    public final void onClick(View view) {
        // Does nothing when no action view is expanded.
        this.toolbar.collapseActionView();
    }
}
