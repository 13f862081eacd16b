/*
 * Binder interface with two one-way calls, pullChatRoomUsers and pullTabEntranceList, each
 * carrying a listener object across the process boundary. On the calling side the proxy writes the
 * interface token and then each argument into a parcel and sends it under a call code. On the
 * serving side the stub checks the token, reads the arguments back in the very same order, turns
 * the listener binder into a usable object and calls the matching method on itself. The write
 * order in the proxy and the read order in onTransact must stay in lockstep.
 */
package sg.cymeza.voicechat;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import sg.dalvadex.live.manager.PullRoomInfoManager;

public interface IPullRoomInfoManager extends IInterface {
    void pullChatRoomUsers(
            int roomType,
            long roomId,
            int pageIndex,
            long cursor,
            int sort,
            int limit,
            int userType,
            int action,
            int statusTag,
            int appBundle,
            int selectorId,
            String token,
            boolean includeEnteredUid,
            PullChatRoomUsersListener listener) throws RemoteException;

    void pullTabEntranceList(int appId, int count, PullTabEntranceListListener listener) throws RemoteException;

    /**
     * Serving-side base: a subclass receives incoming transactions through onTransact and must
     * also be a PullRoomInfoManager, since dispatch casts this to that type.
     */
    abstract class PullRoomInfoManagerStub extends Binder implements IPullRoomInfoManager {
        public static final int DEFAULT_CODE = 0;

        /**
         * Transaction codes shared by proxy and stub; changing a code on one side alone sends
         * calls to the wrong branch.
         */
        static final int PULL_CHAT_ROOM_USERS = 1;

        static final int PULL_TAB_ENTRANCE_LIST = 2;

        // IInterface descriptor
        private static final String INTERFACE_DESCRIPTOR = "sg.dalvadex.live.aidl.IPullRoomInfoManager";

        @Override
        public final IBinder asBinder() {
            // The stub is itself the binder, so a local caller gets the same object back.
            return this;
        }

        public static final class PullRoomInfoManagerProxy implements IPullRoomInfoManager {
            public IBinder remote;


            @Override
            public final void pullChatRoomUsers(int roomType, long roomId, int pageIndex, long cursor, int sort, int limit, int userType, int action, int statusTag, int appBundle, int selectorId, String token, boolean includeEnteredUid, PullChatRoomUsersListener listener) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(INTERFACE_DESCRIPTOR);
                    parcel.writeInt(roomType);
                    parcel.writeLong(roomId);
                    parcel.writeInt(pageIndex);
                    parcel.writeLong(cursor);
                    parcel.writeInt(sort);
                    parcel.writeInt(limit);
                    parcel.writeInt(userType);
                    parcel.writeInt(action);
                    parcel.writeInt(statusTag);
                    parcel.writeInt(appBundle);
                    parcel.writeInt(selectorId);
                    parcel.writeString(token);
                    // The boolean travels as 1 or 0, matching the nonzero test on the reading
                    // side.
                    parcel.writeInt(includeEnteredUid ? 1 : 0);
                    parcel.writeStrongInterface(listener);
                    // Flag 1 is IBinder.FLAG_ONEWAY: the call returns without waiting and no reply
                    // parcel is used, so nothing comes back from the call itself.
                    this.remote.transact(PULL_CHAT_ROOM_USERS, parcel, null, 1);
                } finally {
                    // Recycled in finally so the pooled parcel is returned even when transact
                    // throws.
                    parcel.recycle();
                }
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final void pullTabEntranceList(int appId, int count, PullTabEntranceListListener listener) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(INTERFACE_DESCRIPTOR);
                    parcel.writeInt(appId);
                    parcel.writeInt(count);
                    parcel.writeStrongInterface(listener);
                    // Same one-way transaction as above, with no reply parcel.
                    this.remote.transact(PULL_TAB_ENTRANCE_LIST, parcel, null, 1);
                } finally {
                    parcel.recycle();
                }
            }
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes 1 to 16777215 are the user transaction range, and their data must start with
            // this interface's token or enforceInterface throws; INTERFACE_TRANSACTION only
            // answers with the descriptor.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface("sg.dalvadex.live.aidl.IPullRoomInfoManager");
            } else if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString("sg.dalvadex.live.aidl.IPullRoomInfoManager");
                return true;
            }
            if (code == PULL_CHAT_ROOM_USERS) {
                int roomType = data.readInt();
                long roomId = data.readLong();
                int pageIndex = data.readInt();
                long cursor = data.readLong();
                int sort = data.readInt();
                int limit = data.readInt();
                int userType = data.readInt();
                int action = data.readInt();
                int statusTag = data.readInt();
                int appBundle = data.readInt();
                int selectorId = data.readInt();
                String token = data.readString();
                boolean includeEnteredUid = data.readInt() != 0;
                // The listener arrives as a raw binder, which is null when the caller passed no
                // listener.
                IBinder partcelBinder = data.readStrongBinder();
                PullChatRoomUsersListener listener = null;
                if (partcelBinder != null) {
                    // Within the same process queryLocalInterface returns the listener object
                    // itself; otherwise the binder is wrapped in a proxy so calls on the listener
                    // go back across the binder.
                    IInterface queriedLocalInterface = partcelBinder.queryLocalInterface("sg.dalvadex.live.aidl.IPullChatRoomUsersListener");
                    if (queriedLocalInterface != null && queriedLocalInterface instanceof PullChatRoomUsersListener) {
                        listener = (PullChatRoomUsersListener) queriedLocalInterface;
                    } else {
                        PullChatRoomUsersListener.Stub.Proxy2 proxy = new PullChatRoomUsersListener.Stub.Proxy2();
                        listener = proxy;
                        proxy.remote = partcelBinder;
                    }
                }
                ((PullRoomInfoManager) this).pullChatRoomUsers(roomType, roomId, pageIndex, cursor, sort, limit, userType, action, statusTag, appBundle, selectorId, token, includeEnteredUid, listener);
                return true;
            } else if (code == PULL_TAB_ENTRANCE_LIST) {
                int appId = data.readInt();
                int count = data.readInt();
                IBinder partcelBinder = data.readStrongBinder();
                PullTabEntranceListListener listener = null;
                if (partcelBinder != null) {
                    // Same local-or-proxy resolution as for the chat room users listener.
                    IInterface queriedLocalInterface = partcelBinder.queryLocalInterface("sg.dalvadex.live.aidl.IPullTabEntranceListListener");
                    if (queriedLocalInterface != null && queriedLocalInterface instanceof PullTabEntranceListListener) {
                        listener = (PullTabEntranceListListener) queriedLocalInterface;
                    } else {
                        PullTabEntranceListListener.Stub.Proxy proxy = new PullTabEntranceListListener.Stub.Proxy();
                        listener = proxy;
                        proxy.remote = partcelBinder;
                    }
                }
                ((PullRoomInfoManager) this).pullTabEntranceList(appId, count, listener);
                return true;
            }
            // Any other code falls through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }
    }
}
