/*
 * Callback holding an untyped item list and a PushPackageManager reference.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;

public final class PendingRequestState
implements PushPackageManager.Callback {
    public ArrayList items;
    public PushPackageManager listener;
}
