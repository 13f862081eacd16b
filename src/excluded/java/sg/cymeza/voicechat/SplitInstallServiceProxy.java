/*
 * A client-side binder proxy that sends four calls to a remote service, which checks the
 * ISplitInstallService interface token. Each method fills a fresh Parcel with the token, then its
 * arguments, then its callback binder. It then sends the parcel through transactAndRecycle with
 * transaction code 2, 4, 5 or 8. No reply is read, so results can only come back through the
 * callback binders.
 */
package sg.cymeza.voicechat;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;

public final class SplitInstallServiceProxy implements BrowserServiceCallback, IInterface {
    public final IBinder binder;

    public SplitInstallServiceProxy(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    public final void transactAndRecycle(Parcel parcel, int i) throws RemoteException {
        try {
            // Flag 1 is IBinder.FLAG_ONEWAY, so transact returns without waiting for the service
            // and there is no reply parcel. The finally block recycles the parcel even when
            // transact throws, so a caller must not touch it after this call.
            this.binder.transact(i, parcel, null, 1);
        } finally {
            parcel.recycle();
        }
    }

    @Override
    public final void addItem(String str, int i, BundleResultHandler bundleResultHandler) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        // The token must match the descriptor the service checks, or the remote side rejects the
        // transaction.
        obtain.writeInterfaceToken("com.google.android.play.core.splitinstall.protocol.ISplitInstallService");
        obtain.writeString(str);
        obtain.writeInt(i);
        int marker = ParcelHelper.marker;
        obtain.writeStrongBinder(bundleResultHandler);
        // Arguments are written in the order the service reads them for code 5: the string, the
        // int, then the callback binder.
        transactAndRecycle(obtain, 5);
    }

    @Override
    public final void getChildren(String str, ArrayList arrayList, Bundle bundle, ProxyResultCallback proxyResultCallback) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken("com.google.android.play.core.splitinstall.protocol.ISplitInstallService");
        obtain.writeString(str);
        // writeTypedList writes the list size followed by each item, or -1 if the list is null.
        obtain.writeTypedList(arrayList);
        int marker = ParcelHelper.marker;
        // The 1 marks a non-null Bundle ahead of its contents, which is the usual layout for a
        // parcelable argument. A null bundle would throw on the next line.
        obtain.writeInt(1);
        bundle.writeToParcel(obtain, 0);
        obtain.writeStrongBinder(proxyResultCallback);
        transactAndRecycle(obtain, 2);
    }

    @Override
    public final void getItem(String str, int i, Bundle bundle, ResultDispatcher5 resultDispatcher5) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken("com.google.android.play.core.splitinstall.protocol.ISplitInstallService");
        obtain.writeString(str);
        obtain.writeInt(i);
        int marker = ParcelHelper.marker;
        // This uses the same non-null marker and Bundle layout as getChildren. The write order
        // must match what the service reads for code 4.
        obtain.writeInt(1);
        bundle.writeToParcel(obtain, 0);
        obtain.writeStrongBinder(resultDispatcher5);
        transactAndRecycle(obtain, 4);
    }

    @Override
    public final void search(String str, ArrayList arrayList, Bundle bundle, SearchResultCallback searchResultCallback) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken("com.google.android.play.core.splitinstall.protocol.ISplitInstallService");
        obtain.writeString(str);
        obtain.writeTypedList(arrayList);
        int marker = ParcelHelper.marker;
        obtain.writeInt(1);
        bundle.writeToParcel(obtain, 0);
        obtain.writeStrongBinder(searchResultCallback);
        // search writes the same fields as getChildren but sends code 8, so only the transaction
        // code tells the service which call this is.
        transactAndRecycle(obtain, 8);
    }
}
