/*
 * Dialog button listener that dismisses the dialog whichever button was pressed.
 */
package sg.cymeza.voicechat;

import android.content.DialogInterface;

public final class DismissClickListener4 implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
