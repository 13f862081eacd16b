/*
 * A binder interface with two remote queries: a version number and a DeviceInfo.
 */
package sg.cymeza.voicechat;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteInfoService extends IInterface {

    int getVersion() throws RemoteException;

    DeviceInfo getDeviceInfo() throws RemoteException;

}
