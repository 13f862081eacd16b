/*
 * Defines a Binder interface for a push connection service, together with both ends of its wire
 * format. Stub, subclassed on the service side, unpacks each incoming transaction in onTransact
 * and calls the matching abstract method. Stub.Proxy2 packs the same arguments on the client side
 * and sends them through its remote binder. Both ends depend on the shared descriptor string, the
 * transaction codes and an identical argument order: each parcelable is preceded by a 1/0 presence
 * int, and each callback or listener is sent as a strong binder. Calls are synchronous, and a
 * service exception comes back through the reply parcel.
 */
package sg.cymeza.voicechat;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;

import sg.cymeza.voicechat.sdk.push.ClientToken;
import sg.cymeza.voicechat.sdk.push.UidWrapper;

/**
 * Any method may throw RemoteException. Through a Proxy2 the call crosses processes; on a Stub
 * subclass held directly it is an ordinary Java call.
 */
public interface PushBinder extends IInterface {

    /**
     * Subclasses supply the ten abstract methods. onTransact routes incoming codes to them, so
     * they run on the thread that delivers the transaction, not on the caller's thread.
     */
    public static abstract class Stub extends Binder implements PushBinder {

        /**
         * Client-side proxy. Each method obtains data and reply parcels and writes the descriptor
         * token, then writes its arguments in the order Stub.onTransact reads them. It transacts
         * with flags 0, so the call blocks until the service replies, and it recycles both parcels
         * in finally even when transact or readException throws.
         */
        public static final class Proxy2 implements PushBinder {
            /**
             * Must be set before any method is called; while it is null, each call fails with a
             * NullPointerException at transact.
             */
            public IBinder remote;

            @Override
            public final void bindClient(UidWrapper uid, IIntCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("sg.cymeza.voicechat.sdk.push.IPushBinder");
                    // A parcelable travels as a presence int: 1 followed by its fields, or 0
                    // alone. Stub reads this int first and builds a UidWrapper only when it is
                    // nonzero, so a null uid arrives as null.
                    if (uid != null) {
                        data.writeInt(1);
                        uid.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // A null callback goes as a null binder; a non-null one goes as its binder, so
                    // the service calls back into the caller's own object.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    if (!this.remote.transact(Stub.TRANSACTION_bindClient, data, reply, 0)) {
                        int flag = Stub.FLAG_DEFAULT;
                    }
                    // Rethrows an exception the service side recorded in place of the no-exception
                    // header; after a normal return it only consumes that header.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void setDebugMode(boolean debug) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("sg.cymeza.voicechat.sdk.push.IPushBinder");
                    // The flag is sent as 1 or 0, and the Stub side treats any nonzero int as
                    // true.
                    data.writeInt(debug ? 1 : 0);
                    if (!this.remote.transact(Stub.TRANSACTION_setDebugMode, data, reply, 0)) {
                        int flag = Stub.FLAG_DEFAULT;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final boolean isConnected() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result = false;
                try {
                    data.writeInterfaceToken("sg.cymeza.voicechat.sdk.push.IPushBinder");
                    // No arguments follow the token; the reply carries the header and then one
                    // int.
                    if (!this.remote.transact(Stub.TRANSACTION_isConnected, data, reply, 0)) {
                        int flag = Stub.FLAG_DEFAULT;
                    }
                    reply.readException();
                    // Any nonzero int means true; the Stub writes exactly 1 or 0.
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final UidWrapper getUidWrapper() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("sg.cymeza.voicechat.sdk.push.IPushBinder");
                    if (!this.remote.transact(Stub.TRANSACTION_getUidWrapper, data, reply, 0)) {
                        int flag = Stub.FLAG_DEFAULT;
                    }
                    reply.readException();
                    // The reply's presence int decides the result: 0 means the service returned
                    // null; otherwise a UidWrapper is rebuilt from the following bytes through its
                    // CREATOR.
                    if (reply.readInt() != 0) {
                        return UidWrapper.CREATOR.createFromParcel(reply);
                    }
                    return null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void unbindClient(UidWrapper uid, IIntCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("sg.cymeza.voicechat.sdk.push.IPushBinder");
                    if (uid != null) {
                        data.writeInt(1);
                        uid.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Same argument layout as bindClient, sent under the unbind code so that the
                    // Stub calls unbindClient instead.
                    if (!this.remote.transact(Stub.TRANSACTION_unbindClient, data, reply, 0)) {
                        int flag = Stub.FLAG_DEFAULT;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final UidWrapper getDefaultUid() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("sg.cymeza.voicechat.sdk.push.IPushBinder");
                    if (!this.remote.transact(Stub.TRANSACTION_getDefaultUid, data, reply, 0)) {
                        int flag = Stub.FLAG_DEFAULT;
                    }
                    reply.readException();
                    // Decoded like getUidWrapper's reply; only the transaction code differs.
                    if (reply.readInt() != 0) {
                        return UidWrapper.CREATOR.createFromParcel(reply);
                    }
                    return null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void addListener(ConnStatListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("sg.cymeza.voicechat.sdk.push.IPushBinder");
                    // The listener crosses as a binder. The service side turns it back into a
                    // ConnStatListener: the original object when in the same process, a proxy
                    // otherwise.
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    if (!this.remote.transact(Stub.TRANSACTION_addListener, data, reply, 0)) {
                        int flag = Stub.FLAG_DEFAULT;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void removeListener(ConnStatListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("sg.cymeza.voicechat.sdk.push.IPushBinder");
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    // Encoded exactly like addListener's argument, only under the remove code.
                    if (!this.remote.transact(Stub.TRANSACTION_removeListener, data, reply, 0)) {
                        int flag = Stub.FLAG_DEFAULT;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The write order is the contract with Stub.onTransact: uid, thirdUid, appId,
             * clientVersion, flags, token list, callback. Swapping any two writes would make the
             * service read the wrong fields.
             */
            @Override
            public final void uploadToken(UidWrapper uid, UidWrapper thirdUid, int appId, int clientVersion, int flags, ArrayList list, ITokenUploadCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("sg.cymeza.voicechat.sdk.push.IPushBinder");
                    if (uid != null) {
                        data.writeInt(1);
                        uid.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (thirdUid != null) {
                        data.writeInt(1);
                        thirdUid.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeInt(appId);
                    data.writeInt(clientVersion);
                    data.writeInt(flags);
                    // writeTypedList writes each element through its own writeToParcel, or -1 for
                    // a null list. The Stub rebuilds the elements with ClientToken.CREATOR, so
                    // each element has to be a ClientToken.
                    data.writeTypedList(list);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    if (!this.remote.transact(Stub.TRANSACTION_uploadToken, data, reply, 0)) {
                        int flag = Stub.FLAG_DEFAULT;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void registerPush(UidWrapper uid, String token, int type, String extra, IIntCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("sg.cymeza.voicechat.sdk.push.IPushBinder");
                    if (uid != null) {
                        data.writeInt(1);
                        uid.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Strings follow the uid in the order token, type, extra; writeString accepts
                    // null, and null comes back as null.
                    data.writeString(token);
                    data.writeInt(type);
                    data.writeString(extra);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    if (!this.remote.transact(Stub.TRANSACTION_registerPush, data, reply, 0)) {
                        int flag = Stub.FLAG_DEFAULT;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        public static final int FLAG_DEFAULT;

        static {
            FLAG_DEFAULT = 0;
        }

        /**
         * Codes 1 to 10 each name one method, and 1 is IBinder.FIRST_CALL_TRANSACTION, the lowest
         * user code. The proxy sends these constants and onTransact switches on them, so two
         * processes built with different values call the wrong methods.
         */
        public static final int TRANSACTION_addListener = 4;
        public static final int TRANSACTION_bindClient = 9;
        public static final int TRANSACTION_getDefaultUid = 3;
        public static final int TRANSACTION_getUidWrapper = 2;
        public static final int TRANSACTION_isConnected = 1;
        public static final int TRANSACTION_registerPush = 6;
        public static final int TRANSACTION_removeListener = 5;
        public static final int TRANSACTION_setDebugMode = 10;
        public static final int TRANSACTION_unbindClient = 7;
        public static final int TRANSACTION_uploadToken = 8;

        /**
         * Attaching the descriptor lets queryLocalInterface on this binder return the Stub itself,
         * so a caller in the same process can use it without marshalling.
         */
        public Stub() {
            super();
            attachInterface(this, "sg.cymeza.voicechat.sdk.push.IPushBinder");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Service-side dispatcher. For each known code it checks the token, reads the arguments in
         * the proxy's order and calls the abstract method. It then writes the no-exception header
         * and any result, and returns true to mark the call as handled.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = "sg.cymeza.voicechat.sdk.push.IPushBinder";
            if (code != IBinder.INTERFACE_TRANSACTION) {
                boolean result = false;
                switch (code) {
                    case TRANSACTION_isConnected: {
                        // enforceInterface throws SecurityException when the caller's token
                        // differs from this descriptor, before any argument is read.
                        data.enforceInterface(descriptor);
                        boolean connected = this.isConnected();
                        reply.writeNoException();
                        reply.writeInt(connected ? 1 : 0);
                        return true;
                    }
                    case TRANSACTION_getUidWrapper: {
                        data.enforceInterface(descriptor);
                        UidWrapper wrapper = this.getUidWrapper();
                        reply.writeNoException();
                        if (wrapper != null) {
                            reply.writeInt(1);
                            // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, which marks the
                            // object as a return value; the proxy's argument writes use 0.
                            wrapper.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    }
                    case TRANSACTION_getDefaultUid: {
                        data.enforceInterface(descriptor);
                        UidWrapper wrapper = this.getDefaultUid();
                        reply.writeNoException();
                        if (wrapper != null) {
                            reply.writeInt(1);
                            wrapper.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    }
                    case TRANSACTION_addListener: {
                        data.enforceInterface(descriptor);
                        IBinder binder = data.readStrongBinder();
                        ConnStatListener listener = null;
                        if (binder != null) {
                            // queryLocalInterface returns the listener object only when it lives
                            // in this process and was attached under this descriptor; then that
                            // object is used directly.
                            IInterface iface = binder.queryLocalInterface("sg.cymeza.voicechat.sdk.push.ILinkdConnStatListener");
                            if (iface != null && iface instanceof ConnStatListener) {
                                listener = (ConnStatListener) iface;
                                this.addListener(listener);
                                reply.writeNoException();
                                return true;
                            }
                            // Otherwise a fresh ConnStatListener proxy wraps the binder, so calls
                            // on it go back to the client process.
                            ConnStatListener.Stub.Proxy2 proxy = new ConnStatListener.Stub.Proxy2();
                            listener = proxy;
                            proxy.remote = binder;
                        }
                        // Reached with a proxy, or with null when the client sent no listener.
                        this.addListener(listener);
                        reply.writeNoException();
                        return true;
                    }
                    case TRANSACTION_removeListener: {
                        data.enforceInterface(descriptor);
                        IBinder binder = data.readStrongBinder();
                        ConnStatListener listener = null;
                        if (binder != null) {
                            IInterface iface = binder.queryLocalInterface("sg.cymeza.voicechat.sdk.push.ILinkdConnStatListener");
                            if (iface != null && iface instanceof ConnStatListener) {
                                listener = (ConnStatListener) iface;
                                this.removeListener(listener);
                                reply.writeNoException();
                                return true;
                            }
                            // A new proxy is built on every call, so for a remote client the
                            // object given to removeListener is a different instance from the one
                            // given to addListener; matching the two must go by the wrapped
                            // binder.
                            ConnStatListener.Stub.Proxy2 proxy = new ConnStatListener.Stub.Proxy2();
                            listener = proxy;
                            proxy.remote = binder;
                        }
                        this.removeListener(listener);
                        reply.writeNoException();
                        return true;
                    }
                    case TRANSACTION_uploadToken: {
                        data.enforceInterface(descriptor);
                        // These reads mirror the proxy's writes one for one; uid and thirdUid are
                        // each null when their presence int is 0.
                        UidWrapper uid = data.readInt() != 0 ? UidWrapper.CREATOR.createFromParcel(data) : null;
                        UidWrapper thirdUid = data.readInt() != 0 ? UidWrapper.CREATOR.createFromParcel(data) : null;
                        int appId = data.readInt();
                        int clientVersion = data.readInt();
                        int tokenFlags = data.readInt();
                        // Elements are rebuilt with ClientToken.CREATOR, and a -1 count written
                        // for a null list yields null here.
                        ArrayList<ClientToken> tokens = data.createTypedArrayList(ClientToken.CREATOR);
                        IBinder binder = data.readStrongBinder();
                        ITokenUploadCallback callback = null;
                        if (binder != null) {
                            // Makes the same local-or-proxy choice as for listeners, under the
                            // callback's own descriptor.
                            IInterface iface = binder.queryLocalInterface("sg.cymeza.voicechat.sdk.push.ITokenUploadCallback");
                            if (iface != null && iface instanceof ITokenUploadCallback) {
                                callback = (ITokenUploadCallback) iface;
                                this.uploadToken(uid, thirdUid, appId, clientVersion, tokenFlags, tokens, callback);
                                reply.writeNoException();
                                return true;
                            }
                            ITokenUploadCallback.Stub.Proxy2 proxy = new ITokenUploadCallback.Stub.Proxy2();
                            callback = proxy;
                            proxy.remote = binder;
                        }
                        this.uploadToken(uid, thirdUid, appId, clientVersion, tokenFlags, tokens, callback);
                        reply.writeNoException();
                        return true;
                    }
                    case TRANSACTION_registerPush: {
                        data.enforceInterface(descriptor);
                        UidWrapper uid = data.readInt() != 0 ? UidWrapper.CREATOR.createFromParcel(data) : null;
                        String token = data.readString();
                        int type = data.readInt();
                        String extra = data.readString();
                        // Conversion from binder to callback is left to
                        // IIntCallback.Stub.asInterface, not done inline as for the token-upload
                        // callback.
                        IIntCallback callback = IIntCallback.Stub.asInterface(data.readStrongBinder());
                        this.registerPush(uid, token, type, extra, callback);
                        reply.writeNoException();
                        return true;
                    }
                    case TRANSACTION_unbindClient: {
                        data.enforceInterface(descriptor);
                        UidWrapper uid = data.readInt() != 0 ? UidWrapper.CREATOR.createFromParcel(data) : null;
                        IIntCallback callback = IIntCallback.Stub.asInterface(data.readStrongBinder());
                        this.unbindClient(uid, callback);
                        reply.writeNoException();
                        return true;
                    }
                    case TRANSACTION_bindClient: {
                        data.enforceInterface(descriptor);
                        UidWrapper uid = data.readInt() != 0 ? UidWrapper.CREATOR.createFromParcel(data) : null;
                        IIntCallback callback = IIntCallback.Stub.asInterface(data.readStrongBinder());
                        this.bindClient(uid, callback);
                        reply.writeNoException();
                        return true;
                    }
                    case TRANSACTION_setDebugMode: {
                        data.enforceInterface(descriptor);
                        // The local result is reused to hold the decoded flag; any nonzero int
                        // gives true.
                        result = data.readInt() != 0;
                        this.setDebugMode(result);
                        reply.writeNoException();
                        return true;
                    }
                    default:
                        // Unknown codes fall through to Binder.onTransact, which handles the
                        // framework's own codes and returns false for the rest.
                        return super.onTransact(code, data, reply, flags);
                }
            }
            // Only INTERFACE_TRANSACTION reaches this point. The reply is just the descriptor
            // string with no exception header, which lets a caller learn which interface this
            // binder speaks.
            reply.writeString(descriptor);
            return true;
        }
    }

    /**
     * Through onTransact, both uidWrapper and callback may be null, since the proxy encodes null
     * and the Stub decodes it back to null.
     */
    void bindClient(UidWrapper uidWrapper, IIntCallback callback) throws RemoteException;

    void setDebugMode(boolean debug) throws RemoteException;

    /**
     * Sent as an int; a remote caller reads any nonzero value as true.
     */
    boolean isConnected() throws RemoteException;

    /**
     * May return null; the Stub then sends a 0 presence int and the proxy returns null.
     */
    UidWrapper getUidWrapper() throws RemoteException;

    void unbindClient(UidWrapper uidWrapper, IIntCallback callback) throws RemoteException;

    /**
     * May return null, with the same encoding as getUidWrapper.
     */
    UidWrapper getDefaultUid() throws RemoteException;

    /**
     * Through onTransact the listener is the caller's own object when in the same process, a new
     * proxy otherwise, or null.
     */
    void addListener(ConnStatListener listener) throws RemoteException;

    void removeListener(ConnStatListener listener) throws RemoteException;

    /**
     * Called from onTransact, tokens is an ArrayList of ClientToken or null, and callback may be
     * null.
     */
    void uploadToken(UidWrapper uidWrapper, UidWrapper thirdUid, int appId, int clientVersion, int flags, ArrayList tokens, ITokenUploadCallback callback) throws RemoteException;

    /**
     * token and extra may be null strings; type is passed through unchanged.
     */
    void registerPush(UidWrapper uidWrapper, String token, int type, String extra, IIntCallback callback) throws RemoteException;
}
