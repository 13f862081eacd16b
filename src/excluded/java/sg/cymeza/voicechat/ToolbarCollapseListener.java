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
        Toolbar.x presenter = this.toolbar.c0;
        // Either reference may be null; the click then does nothing.
        if (presenter != null) {
            androidx.appcompat.view.menu.b item = presenter.y;
            if (item != null) {
                item.collapseActionView();
            }
        }
    }
}
