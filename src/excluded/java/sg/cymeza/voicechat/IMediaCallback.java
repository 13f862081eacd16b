/*
 * Binder interface with one call, sendResult, which passes a Bundle together with an
 * IntegrityCallbackStub.
 */
package sg.cymeza.voicechat;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface IMediaCallback extends IInterface {
    void sendResult(Bundle bundle, IntegrityCallbackStub integrityCallbackStub) throws RemoteException;
}
