/*
 * Binder-style interface that receives a single int state change.
 */
package sg.cymeza.voicechat;

import android.os.IInterface;

public interface StatusCallback3 extends IInterface {
    void onStateChanged(int newState);
}
