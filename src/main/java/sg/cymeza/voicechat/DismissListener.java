/*
 * Attached to a single DialogHolder; after dismissal the holder keeps no reference to the closed
 * dialog.
 */
package sg.cymeza.voicechat;

import android.content.DialogInterface;

// dialog关闭时清空持有的dialog引用
public final class DismissListener implements DialogInterface.OnDismissListener {
    public final DialogHolder this$0;

    public DismissListener(DialogHolder owner) {
        this.this$0 = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.this$0.dialog = null;
    }
}
