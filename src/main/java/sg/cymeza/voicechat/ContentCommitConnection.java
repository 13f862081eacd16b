/*
 * Wraps an InputConnection so that rich content committed by the keyboard goes first to a
 * MediaPermissionHandler. commitContent turns the platform InputContentInfo into its compat form
 * when it can and offers it to the handler. It passes the content to the wrapped connection only
 * if the handler returns false.
 */
package sg.cymeza.voicechat;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

public final class ContentCommitConnection extends InputConnectionWrapper {
    public final MediaPermissionHandler callback;

    public ContentCommitConnection(InputConnection inputConnection, MediaPermissionHandler mediaPermissionHandler) {
        // false marks the wrapper as not mutable, so setTarget cannot later replace its target.
        super(inputConnection, false);
        this.callback = mediaPermissionHandler;
    }

    @Override
    public final boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle bundle) {
        androidx.core.view.inputmethod.InputContentInfoCompat contentInfo;
        // Below API 25 or with null info the handler receives null, so it must cope with that.
        if (inputContentInfo != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            contentInfo = androidx.core.view.inputmethod.InputContentInfoCompat.wrap(inputContentInfo);
        } else {
            contentInfo = null;
        }
        if (this.callback.commitContent(contentInfo, flags, bundle)) {
            return true;
        }
        return super.commitContent(inputContentInfo, flags, bundle);
    }
}
