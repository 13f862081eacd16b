package sg.cymeza.voicechat;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** Dialog key listener that swallows the back key, so the dialog cannot be cancelled with it. */
public final class NoCancelKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
