/*
 * Binder interface for a remote service whose calls take an int code, string arguments and
 * optional Bundles, and return an int or a Bundle. Every method declares RemoteException, so each
 * call site must handle a failed cross-process call.
 */
package sg.cymeza.voicechat;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface IRemoteService extends IInterface {

  int sendBundle(int code, String first, String second, Bundle extras) throws RemoteException;

  Bundle transmitBundle(int code, String first, String second, String third, Bundle extras)
      throws RemoteException;

  int checkPermission(String first, String second) throws RemoteException;

  Bundle fetchBundle(String first, String second, String third) throws RemoteException;

  Bundle postBundle(String first, String second, Bundle extras) throws RemoteException;

  Bundle executeBundle(int code, String first, String second, String third, Bundle extras)
      throws RemoteException;

  Bundle queryBundle(String first, String second, String third) throws RemoteException;

  int queryStatus(int code, String first, String second) throws RemoteException;

  Bundle invokeWithBundles(int code, String first, String second, Bundle data, Bundle extras)
      throws RemoteException;
}
