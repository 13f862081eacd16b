/*
 * Binder interface with a single argument-free event callback, usable across processes through
 * IInterface.
 */
package sg.cymeza.voicechat;

import android.os.IInterface;

public interface RemoteEventListener extends IInterface {
    void onEvent();
}
