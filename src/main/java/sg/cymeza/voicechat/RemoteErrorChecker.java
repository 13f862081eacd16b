/*
 * Helper that detects one kind of binder failure from its exception chain.
 */
package sg.cymeza.voicechat;

import android.content.Intent;
import android.os.Build;
import android.os.RemoteException;
import android.text.TextUtils;

public final class RemoteErrorChecker {



    public static final Intent emptyIntent = new Intent();
    public static boolean flag = false;

    // On Android 11 only: true when the root cause is a RemoteException whose message contains 0xfffffe00
    public static boolean isRemoteBinderError(RuntimeException exception) {
        if (Build.VERSION_CODES.R != Build.VERSION.SDK_INT) return false;

        // Walks to the deepest cause, so only the root cause is tested, not any wrapper in
        // between.
        Throwable cur = exception;

        while (cur.getCause() != null) {
            cur = cur.getCause();
        }

        if (cur instanceof RemoteException) {
            String msg = cur.getMessage();
            // A null or empty message counts as no match.
            return !TextUtils.isEmpty(msg) && msg.contains("0xfffffe00");
        }

        return false;
    }
}
