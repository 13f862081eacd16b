/*
 * Defines a cross-process Binder interface for querying and controlling a link connection, with a
 * stub that decodes incoming transactions and a proxy that encodes calls. Each proxy method writes
 * the interface token, transacts with a fixed code and, for two-way calls, reads an exception
 * header and then the value; the stub checks the token and writes in that same order. Queries are
 * two-way and wait for a reply, while registerCallback, reset and setSessionTag are sent one-way
 * with no reply parcel. Both sides must keep codes, descriptor and read/write order in step, or
 * values are misread.
 */
package sg.cymeza.voicechat;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface for the link service. The stub and proxy below must agree on codes: 1 status, 2
 * socket state, 4 register callback, 5 reset, 6 available, 7 timestamp, 8 last seen, 9 session tag,
 * 10 connected, 11 link rtt, 12 linkd address.
 */
public interface LinkdInterface extends IInterface {
    boolean isConnected() throws RemoteException;

    int getStatus() throws RemoteException;

    long getTimestamp() throws RemoteException;

    long getLastSeenTime() throws RemoteException;

    void registerCallback(LoginResultListener listener) throws RemoteException;

    void reset() throws RemoteException;

    /**
     * Declares no RemoteException; the proxy rethrows any transport failure unchecked.
     */
    void setSessionTag(String tag);

    int getSocketState() throws RemoteException;

    boolean isAvailable() throws RemoteException;

    /** Round-trip time of the link connection in milliseconds. */
    int getLinkRtt() throws RemoteException;

    /** Address ("ip:port") of the linkd to connect to from the next connect on (debug tools). */
    void setLinkdAddr(String addr) throws RemoteException;

    /**
     * Most cases cast this to LinkdWrapper and read its delegate, so a subclass of another type
     * fails with ClassCastException on those codes.
     */
    abstract class LinkdStub extends Binder implements LinkdInterface {
        /**
         * 0 is Binder's flag for a normal two-way call, the flag the proxy uses for queries.
         */
        public static final int DEFAULT_FLAGS = 0;

        @Override // android.os.IInterface
        public final IBinder asBinder() {
            // The stub is itself the Binder object in the serving process.
            return this;
        }

        @Override // android.os.Binder
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes 1 to 16777215 (Binder's last call code) are user calls and must start with the
            // token written by writeInterfaceToken; enforceInterface throws SecurityException on a
            // mismatch.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface("com.yy.sdk.linkd.ILinkd");
            } else if (code == 1598968902) {
                reply.writeString("com.yy.sdk.linkd.ILinkd");
                return true;
            }
            // Queries are answered straight from the wrapped link manager.
            switch (code) {
                // Two-way replies write the no-exception header first and then the value, matching
                // the proxy's readException followed by readInt.
                case 1:
                    int status = ((LinkdWrapper) this).delegate.getStatus();
                    reply.writeNoException();
                    reply.writeInt(status);
                    return true;
                case 2:
                    int socketState = ((LinkdWrapper) this).delegate.getSocketState();
                    reply.writeNoException();
                    reply.writeInt(socketState);
                    return true;
                case 3:
                    // Code 3 has no method in this interface; it only logs and returns handled
                    // without writing a reply.
                    LogFacade.error("mark", "LinkdWrapper.diagnose not implemented");
                    return true;
                case 4:
                    // The listener arrives as the strong binder written by writeStrongInterface
                    // and is turned back into a listener; no reply is written because the proxy
                    // sends this one-way.
                    LoginResultListener listener = LoginResultListener.LoginResultStub.asInterface(data.readStrongBinder());
                    ((LinkdWrapper) this).registerCallback(listener);
                    return true;
                case 5:
                    ((LinkdWrapper) this).reset();
                    return true;
                case 6:
                    // Booleans travel as int 1 or 0, and the proxy treats any nonzero int as true.
                    int available = ((LinkdWrapper) this).delegate.isAvailable() ? 1 : 0;
                    reply.writeNoException();
                    reply.writeInt(available);
                    return true;
                case 7:
                    // Longs are written with writeLong, so the proxy must read them with readLong,
                    // not readInt.
                    long timestamp = ((LinkdWrapper) this).delegate.getTimestamp();
                    reply.writeNoException();
                    reply.writeLong(timestamp);
                    return true;
                case 8:
                    long lastSeenTime = ((LinkdWrapper) this).delegate.getLastSeenTime();
                    reply.writeNoException();
                    reply.writeLong(lastSeenTime);
                    return true;
                case 9:
                    // One-way: the tag is read and applied, and no reply is written.
                    String tag = data.readString();
                    ((LinkdWrapper) this).setSessionTag(tag);
                    return true;
                case 10:
                    int connected = ((LinkdWrapper) this).delegate.isConnected() ? 1 : 0;
                    reply.writeNoException();
                    reply.writeInt(connected);
                    return true;
                case 11:
                    // Unlike the codes above, rtt and address use this object's own interface
                    // methods rather than the delegate, so the concrete subclass supplies them.
                    int linkRtt = this.getLinkRtt();
                    reply.writeNoException();
                    reply.writeInt(linkRtt);
                    return true;
                case 12:
                    // Two-way with no value: the header is still written because the proxy waits
                    // and calls readException.
                    this.setLinkdAddr(data.readString());
                    reply.writeNoException();
                    return true;
                default:
                    // Other codes go to Binder's default handling, which answers the standard
                    // system codes and returns false for the rest.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Every method dereferences remote, so it must hold the service binder before the first
         * call.
         */
        public static final class LinkdProxy implements LinkdInterface {

            public IBinder remote;

            @Override // android.os.IInterface
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override // sg.cymeza.voicechat.LinkdInterface
            public final boolean isConnected() throws RemoteException {
                // Both parcels come from the pool and are recycled in finally, even when transact
                // or readException throws; readException rethrows any exception the stub wrote
                // into its reply header.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.yy.sdk.linkd.ILinkd");
                    this.remote.transact(10, data, reply, 0);
                    reply.readException();
                    // Any nonzero int counts as true; the stub writes 1 or 0.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // sg.cymeza.voicechat.LinkdInterface
            public final int getStatus() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.yy.sdk.linkd.ILinkd");
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // sg.cymeza.voicechat.LinkdInterface
            public final long getTimestamp() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.yy.sdk.linkd.ILinkd");
                    this.remote.transact(7, data, reply, 0);
                    reply.readException();
                    return reply.readLong();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // sg.cymeza.voicechat.LinkdInterface
            public final long getLastSeenTime() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.yy.sdk.linkd.ILinkd");
                    this.remote.transact(8, data, reply, 0);
                    reply.readException();
                    return reply.readLong();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // sg.cymeza.voicechat.LinkdInterface
            public final void reset() throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.yy.sdk.linkd.ILinkd");
                    // Flag 1 is Binder's one-way flag: transact returns without waiting, no reply
                    // parcel is needed, and exceptions in the stub are not reported back.
                    this.remote.transact(5, data, null, 1);
                } finally {
                    data.recycle();
                }
            }

            @Override // sg.cymeza.voicechat.LinkdInterface
            public final void registerCallback(LoginResultListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.yy.sdk.linkd.ILinkd");
                    // The listener is sent as its binder, which the stub reads back with
                    // readStrongBinder.
                    data.writeStrongInterface(listener);
                    this.remote.transact(4, data, null, 1);
                } finally {
                    data.recycle();
                }
            }

            @Override // sg.cymeza.voicechat.LinkdInterface
            public final void setSessionTag(String tag) {
                // The outer try catches the RemoteException from transact and rethrows it
                // unchecked, since this method declares none.
                try {
                    Parcel data = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("com.yy.sdk.linkd.ILinkd");
                        data.writeString(tag);
                        this.remote.transact(9, data, null, 1);
                    } finally {
                        data.recycle();
                    }
                } catch (Throwable thrown) {
                    // sneakyThrow always throws, so this throw is never reached; it only lets the
                    // compiler see the branch end.
                    throw sneakyThrow(thrown);
                }
            }

            @Override // sg.cymeza.voicechat.LinkdInterface
            public final boolean isAvailable() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.yy.sdk.linkd.ILinkd");
                    this.remote.transact(6, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // sg.cymeza.voicechat.LinkdInterface
            public final int getSocketState() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.yy.sdk.linkd.ILinkd");
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // sg.cymeza.voicechat.LinkdInterface
            public final int getLinkRtt() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.yy.sdk.linkd.ILinkd");
                    this.remote.transact(11, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // sg.cymeza.voicechat.LinkdInterface
            public final void setLinkdAddr(String addr) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.yy.sdk.linkd.ILinkd");
                    data.writeString(addr);
                    // Two-way, so the call blocks until the stub's setLinkdAddr has returned and
                    // its reply header is read.
                    this.remote.transact(12, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            // Rethrows checked exceptions without declaring them.
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                // Erasure makes this cast a no-op at run time, so the original throwable, checked
                // or not, propagates unchanged.
                throw (T) thrown;
            }
        }
    }
}
