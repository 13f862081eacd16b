/*
 * Binder callback that reports two ints and a string list; calls may throw RemoteException.
 */
package sg.cymeza.voicechat;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface IStringListCallback extends IInterface {
    void reportStrings(int i, int i2, List<String> list) throws RemoteException;
}
