/*
 * Forwards a click on a PK menu item to its dialog, along with the item's data and position
 * captured at creation.
 */
package sg.cymeza.voicechat;

import android.view.View;

import sg.dalvadex.live.pk.common.view.widget.BasePKMenuDialog;

public final class PKMenuClickListener implements View.OnClickListener {
    public final BasePKMenuDialog dialog;
    public final Object data;
    public final int position;

    public PKMenuClickListener(BasePKMenuDialog dialog, Object data, int position) {
        this.dialog = dialog;
        this.data = data;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The clicked View is ignored; only the captured data and position are passed on.
        this.dialog.onSpecialIconClick(this.data, this.position);
    }
}
