/*
 * Binder interface for querying and configuring a proxy across processes. Stub is the receiving
 * side: onTransact maps codes 1 to 6 to getHost, getPort, isAllowed, the enabled flag,
 * setProxyFlag and getProxyList, and writes each result to the reply. Proxy2 is the calling side:
 * each method writes the interface token and its arguments, transacts with the matching code, and
 * reads the reply back in the same order. Both sides must agree on code numbers, argument order
 * and the int encoding of booleans, or calls read the wrong values.
 */
package sg.cymeza.voicechat;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;

public interface IProxyInfo extends IInterface {
    String getHost() throws RemoteException;

    int getPort() throws RemoteException;

    boolean isAllowed(int uid, int port) throws RemoteException;

    boolean isProxyEnabled() throws RemoteException;

    boolean setProxyFlag(int flag, String value) throws RemoteException;

    /**
     * Unlike the other methods, this one declares no RemoteException, so Proxy2 must pass binder
     * failures out unchecked.
     */
    ArrayList getProxyList(int type, String key, boolean force);

    abstract class Stub extends Binder implements IProxyInfo {
        public static final int DEFAULT_VALUE = 0;

        @Override
        public final IBinder asBinder() {
            // The stub is itself the binder, so local callers get this object back.
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION is the system's descriptor query. It is answered with the
            // descriptor string without a token check.
            if (code != INTERFACE_TRANSACTION) {
                boolean result;
                switch (code) {
                    case 1:
                        // Each case first checks the token written by writeInterfaceToken. A
                        // mismatch throws SecurityException before any implementation method runs.
                        data.enforceInterface("sg.cymeza.voicechat.proxy.IProxyInfo");
                        String host = this.getHost();
                        // writeNoException must come first so the caller's readException finds the
                        // no-error marker before the result.
                        reply.writeNoException();
                        reply.writeString(host);
                        return true;
                    case 2:
                        data.enforceInterface("sg.cymeza.voicechat.proxy.IProxyInfo");
                        int port = this.getPort();
                        reply.writeNoException();
                        reply.writeInt(port);
                        return true;
                    case 3:
                        data.enforceInterface("sg.cymeza.voicechat.proxy.IProxyInfo");
                        int uid = data.readInt();
                        int portNum = data.readInt();
                        result = this.isAllowed(uid, portNum);
                        reply.writeNoException();
                        // Booleans travel as int 1 or 0, and the proxy treats any non-zero value
                        // as true.
                        reply.writeInt(result ? 1 : 0);
                        return true;
                    case 4:
                        data.enforceInterface("sg.cymeza.voicechat.proxy.IProxyInfo");
                        // Answers from ProxyLibraryEnsurer.nativeLoaded directly instead of
                        // calling isProxyEnabled on this object.
                        result = ProxyLibraryEnsurer.nativeLoaded;
                        reply.writeNoException();
                        reply.writeInt(result ? 1 : 0);
                        return true;
                    case 5:
                        data.enforceInterface("sg.cymeza.voicechat.proxy.IProxyInfo");
                        // Reads key, then value, the same order Proxy2.setProxyFlag writes them.
                        int key = data.readInt();
                        String value = data.readString();
                        result = this.setProxyFlag(key, value);
                        reply.writeNoException();
                        reply.writeInt(result ? 1 : 0);
                        return true;
                    case 6:
                        data.enforceInterface("sg.cymeza.voicechat.proxy.IProxyInfo");
                        int type = data.readInt();
                        String host2 = data.readString();
                        // Any non-zero int reads as true, such as the 1 a proxy sends for true.
                        boolean flag = data.readInt() != 0;
                        ArrayList list = this.getProxyList(type, host2, flag);
                        reply.writeNoException();
                        // Written as a string list, which the proxy reads back with
                        // createStringArrayList, so the list should hold only strings.
                        reply.writeStringList(list);
                        return true;
                    default:
                        // Unknown codes go to Binder's default handling, which deals with system
                        // codes and returns false for the rest.
                        return super.onTransact(code, data, reply, flags);
                }
            } else {
                reply.writeString("sg.cymeza.voicechat.proxy.IProxyInfo");
                return true;
            }
        }

        /**
         * Client-side stub wrapping a remote binder. remote must be set before any call, or the
         * first transact throws NullPointerException.
         */
        public static final class Proxy2 implements IProxyInfo {
            public IBinder remote;

            @Override
            public final boolean isAllowed(int uid, int port) throws RemoteException {
                // Both parcels come from the shared pool and are returned in finally, even if
                // transact or a read throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean allowed;
                try {
                    // Token first, then uid and port, mirroring the reads in Stub case 3.
                    data.writeInterfaceToken("sg.cymeza.voicechat.proxy.IProxyInfo");
                    data.writeInt(uid);
                    data.writeInt(port);
                    if (!this.remote.transact(3, data, reply, 0)) {
                        int portx = Stub.DEFAULT_VALUE;
                    }

                    // Rethrows any exception the remote side wrote with writeException, before the
                    // result is read.
                    reply.readException();
                    allowed = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return allowed;
            }

            @Override
            public final boolean setProxyFlag(int key, String value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean success;
                try {
                    data.writeInterfaceToken("sg.cymeza.voicechat.proxy.IProxyInfo");
                    data.writeInt(key);
                    data.writeString(value);
                    if (!this.remote.transact(5, data, reply, 0)) {
                        int thisis = Stub.DEFAULT_VALUE;
                    }

                    reply.readException();
                    success = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return success;
            }

            @Override
            public final IBinder asBinder() {
                // Returns the wrapped remote binder, not this proxy.
                return this.remote;
            }

            @Override
            public final int getPort() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int port;
                try {
                    data.writeInterfaceToken("sg.cymeza.voicechat.proxy.IProxyInfo");
                    if (!this.remote.transact(2, data, reply, 0)) {
                        int e = Stub.DEFAULT_VALUE;
                    }

                    reply.readException();
                    port = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return port;
            }

            @Override
            public final String getHost() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                String host;
                try {
                    data.writeInterfaceToken("sg.cymeza.voicechat.proxy.IProxyInfo");
                    if (!this.remote.transact(1, data, reply, 0)) {
                        int ex = Stub.DEFAULT_VALUE;
                    }

                    reply.readException();
                    host = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return host;
            }

            @Override
            public final boolean isProxyEnabled() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean flag = false;

                boolean enabled;
                try {
                    data.writeInterfaceToken("sg.cymeza.voicechat.proxy.IProxyInfo");
                    if (!this.remote.transact(4, data, reply, 0)) {
                        int e = Stub.DEFAULT_VALUE;
                    }

                    reply.readException();
                    // The remote answer for code 4 comes from the native-load flag, as Stub shows.
                    enabled = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return enabled;
            }

            @Override
            public final ArrayList getProxyList(int type, String host, boolean isHttps) {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();

                    ArrayList list;
                    try {
                        _data.writeInterfaceToken("sg.cymeza.voicechat.proxy.IProxyInfo");
                        _data.writeInt(type);
                        _data.writeString(host);
                        // The boolean goes as 1 or 0, and Stub reads it back with data.readInt()
                        // != 0.
                        _data.writeInt(isHttps ? 1 : 0);
                        if (!this.remote.transact(6, _data, _reply, 0)) {
                            int _ex = Stub.DEFAULT_VALUE;
                        }

                        _reply.readException();
                        // Builds a new ArrayList of strings from the reply; a null list written by
                        // the stub comes back as null.
                        list = _reply.createStringArrayList();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }

                    return list;
                } catch (Throwable thrown) {
                    throw rethrowUnchecked(thrown);
                }
            }

            // Rethrows a checked exception without declaring it.
            private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
                // T is inferred as RuntimeException at the call site, and the cast is erased at
                // run time, so the original throwable is thrown as is. The return type lets the
                // caller write throw.
                throw (T) thrown;
            }
        }
    }
}
