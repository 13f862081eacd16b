/*
 * Binder interface with two callbacks that each take a Status, one for completion and one for
 * errors.
 */
package sg.cymeza.voicechat;

import android.os.IInterface;

import com.google.android.gms.common.api.Status;

public interface StatusCallback5 extends IInterface {
    void onComplete(Status status);
    void onError(Status status);
}
