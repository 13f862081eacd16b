/*
 * Binder callback interface with one method, which receives a zak value.
 */
package sg.cymeza.voicechat;

import android.os.IInterface;

import com.google.android.gms.signin.internal.zak;

public interface ISignInCallback extends IInterface {
    void notifyResult(zak response);
}
