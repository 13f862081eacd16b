/*
 * Binder interface for three remote calls: request a PIN, check a phone number, and get a user's
 * bind status. Each call takes a long id and a callback listener. Stub is the receiving side:
 * onTransact checks the descriptor token, reads the arguments in a fixed order, turns the callback
 * binder into a local object or a proxy, calls the method and replies. Proxy2 is the sending side
 * and writes the same arguments in the same order, so the two must change together. Code 3 has no
 * interface method and answers with the readiness of LbsWrapper's login API.
 */
package sg.cymeza.voicechat;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface LbsService extends IInterface {
    boolean checkPhoneNumber(long j, int i, byte b, boolean z, int i2, String str, byte b2, int i3, ResultService resultService) throws RemoteException;

    boolean getUserBindStatus(long j, UserBindStatusListener userBindStatusListener) throws RemoteException;

    boolean requestPin(long j, byte b, boolean z, boolean z2, int i, int i2, IGetPinListener iGetPinListener) throws RemoteException;

    public static abstract class Stub extends Binder implements LbsService {
        public static final int DEFAULT_FLAGS;

        static {
            DEFAULT_FLAGS = 0;
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Every code from 1 to 16777215 must carry this descriptor token, and enforceInterface
            // throws SecurityException on a mismatch. Code 1598968902 is
            // IBinder.INTERFACE_TRANSACTION, which only asks for the descriptor.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface("com.yy.sdk.lbs.ILbs");
            } else if (code == 1598968902) {
                reply.writeString("com.yy.sdk.lbs.ILbs");
                return true;
            }
            // Code 1 is requestPin, 2 is checkPhoneNumber, 3 is the readiness query and 4 is
            // getUserBindStatus. Other codes fall back to Binder's default handling.
            if (code != 1) {
                if (code != 2) {
                    if (code != 3) {
                        if (code != 4) {
                            return super.onTransact(code, data, reply, flags);
                        }
                        long readLong = data.readLong();
                        UserBindStatusListener asInterface = null;
                        // A null binder leaves the listener null and it is passed on as null.
                        IBinder binder = data.readStrongBinder();
                        if (binder != null) {
                            // In the same process the listener object itself is returned. Across
                            // processes it is wrapped in a proxy that forwards to the binder.
                            IInterface localInterface = binder.queryLocalInterface("com.yy.sdk.lbs.IGetUserBindStatusListener");
                            if (localInterface != null && localInterface instanceof UserBindStatusListener) {
                                asInterface = (UserBindStatusListener) localInterface;
                            } else {
                                UserBindStatusListener.Stub.Proxy proxy = new UserBindStatusListener.Stub.Proxy();
                                asInterface = proxy;
                                proxy.remote = binder;
                            }
                        }
                        this.getUserBindStatus(readLong, asInterface);
                        reply.writeNoException();
                        // The reply holds 1 whatever getUserBindStatus returned, and Proxy2 reads
                        // that as true.
                        reply.writeInt(1);
                        return true;
                    }
                    // Code 3 reads no arguments, and the cast requires the stub to be an
                    // LbsWrapper.
                    boolean isReady = ((LbsWrapper) this).loginApi.isReady();
                    reply.writeNoException();
                    reply.writeInt(isReady ? 1 : 0);
                    return true;
                }
                // The read order must match Proxy2.checkPhoneNumber: long, int, byte, boolean as
                // int, int, string, byte, int, then binder.
                long readLong2 = data.readLong();
                int readInt = data.readInt();
                byte readByte = data.readByte();
                // Booleans travel as ints, and any nonzero value is true, matching the 1 or 0 that
                // Proxy2 writes.
                boolean z = data.readInt() != 0;
                int readInt2 = data.readInt();
                String readString = data.readString();
                byte readByte2 = data.readByte();
                int readInt3 = data.readInt();
                ResultService asInterface2 = null;
                IBinder binder2 = data.readStrongBinder();
                if (binder2 != null) {
                    IInterface localInterface2 = binder2.queryLocalInterface("com.yy.sdk.lbs.ICheckPhoneListener");
                    if (localInterface2 != null && localInterface2 instanceof ResultService) {
                        asInterface2 = (ResultService) localInterface2;
                    } else {
                        ResultService.Stub.Proxy2 proxy2 = new ResultService.Stub.Proxy2();
                        asInterface2 = proxy2;
                        proxy2.remote = binder2;
                    }
                }
                this.checkPhoneNumber(readLong2, readInt, readByte, z, readInt2, readString, readByte2, readInt3, asInterface2);
                reply.writeNoException();
                reply.writeInt(1);
                return true;
            }
            // The read order must match Proxy2.requestPin: long, byte, two booleans as ints, two
            // ints, then binder.
            long readLong3 = data.readLong();
            byte readByte3 = data.readByte();
            boolean z2 = data.readInt() != 0;
            boolean z3 = data.readInt() != 0;
            int readInt4 = data.readInt();
            int readInt5 = data.readInt();
            IGetPinListener asInterface3 = null;
            IBinder binder3 = data.readStrongBinder();
            if (binder3 != null) {
                IInterface localInterface3 = binder3.queryLocalInterface("com.yy.sdk.service.IGetPinListener");
                if (localInterface3 != null && localInterface3 instanceof IGetPinListener) {
                    asInterface3 = (IGetPinListener) localInterface3;
                } else {
                    IGetPinListener.Stub.Proxy proxy3 = new IGetPinListener.Stub.Proxy();
                    asInterface3 = proxy3;
                    proxy3.remote = binder3;
                }
            }
            this.requestPin(readLong3, readByte3, z2, z3, readInt4, readInt5, asInterface3);
            reply.writeNoException();
            reply.writeInt(1);
            return true;
        }

        /**
         * Client-side proxy. Each call obtains two parcels, writes the token and arguments, and
         * transacts on remote with flags 0, so the call blocks until the reply arrives.
         * readException rethrows any exception recorded by the stub, and the int result is read as
         * a boolean. The finally block recycles both parcels even when the call throws.
         */
        public static final class Proxy2 implements LbsService {
            /**
             * Must be set before any call; while it is null every method throws
             * NullPointerException.
             */
            public IBinder remote;

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final boolean requestPin(long uid, byte countryCode, boolean isSyncIp, boolean isSyncContact, int seq, int pinType, IGetPinListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.yy.sdk.lbs.ILbs");
                    _data.writeLong(uid);
                    _data.writeByte(countryCode);
                    _data.writeInt(isSyncIp ? 1 : 0);
                    _data.writeInt(isSyncContact ? 1 : 0);
                    _data.writeInt(seq);
                    _data.writeInt(pinType);
                    // A null listener is written as a null binder, which the stub reads back as a
                    // null listener.
                    _data.writeStrongInterface(listener);
                    this.remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final boolean checkPhoneNumber(long uid, int countryCode, byte bindMode, boolean forceAuth, int seq, String fullPhoneNumber, byte provider, int flowId, ResultService listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.yy.sdk.lbs.ILbs");
                    _data.writeLong(uid);
                    _data.writeInt(countryCode);
                    _data.writeByte(bindMode);
                    _data.writeInt(forceAuth ? 1 : 0);
                    _data.writeInt(seq);
                    _data.writeString(fullPhoneNumber);
                    _data.writeByte(provider);
                    _data.writeInt(flowId);
                    _data.writeStrongInterface(listener);
                    this.remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final boolean getUserBindStatus(long uid, UserBindStatusListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.yy.sdk.lbs.ILbs");
                    _data.writeLong(uid);
                    _data.writeStrongInterface(listener);
                    // Code 4, not 3, because 3 is the stub's readiness query.
                    this.remote.transact(4, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
