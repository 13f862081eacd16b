/*
 * Popup dismiss listener tied to an OverflowMenuHelper. On dismiss it only calls getClass on the
 * owner, which throws NullPointerException if the owner is null.
 */
package sg.cymeza.voicechat;

import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final OverflowMenuHelper owner;

    public PopupDismissListener(OverflowMenuHelper overflowMenuHelper) {
        this.owner = overflowMenuHelper;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public final void onDismiss() {
        this.owner.getClass();
    }
}
