/*
 * Binder interface through which one Status result is delivered.
 */
package sg.cymeza.voicechat;

import android.os.IInterface;

import com.google.android.gms.common.api.Status;

public interface IStatusCallback extends IInterface {
    void onResult(Status status);
}
