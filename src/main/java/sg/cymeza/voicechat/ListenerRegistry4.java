/*
 * Holds a client info requester and a sparse array of listener records, both initially null.
 */
package sg.cymeza.voicechat;

import android.util.SparseArray;

public final class ListenerRegistry4 {
    public ClientInfoRequester dialogHolder;
    public SparseArray<RegisteredListener> listeners;

    public static final class RegisteredListener {}
}
