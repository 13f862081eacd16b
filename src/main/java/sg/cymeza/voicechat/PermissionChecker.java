/*
 * Answers a yes-or-no check for a context and an integer argument.
 */
package sg.cymeza.voicechat;

import android.content.Context;

public interface PermissionChecker {
    boolean check(Context context, int i);
}
