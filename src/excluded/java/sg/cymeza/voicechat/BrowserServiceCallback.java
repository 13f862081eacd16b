/*
 * Binder-style interface: each method returns nothing, takes its inputs plus a callback object for
 * the outcome, and may throw RemoteException when the remote call fails.
 */
package sg.cymeza.voicechat;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;

/**
 * Extends IInterface, so implementations must also supply asBinder().
 */
public interface BrowserServiceCallback extends IInterface {
    void addItem(String playlistId, int playState, SessionStateCallback cb) throws RemoteException;
    void getChildren(String parentId, ArrayList list, Bundle extras, ProxyResultCallback callback) throws RemoteException;
    void getItem(String mediaId, int cmd, Bundle args, ResultDispatcher5 cb) throws RemoteException;
    void search(String query, ArrayList list, Bundle extras, SearchResultCallback callback) throws RemoteException;
}
