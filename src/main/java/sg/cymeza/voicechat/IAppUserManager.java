/*
 * Defines a Binder IPC contract for user profile, phone-number and config operations, with a
 * receiving Stub and a sending Proxy2. Proxy2 writes the interface token and then each call's
 * arguments into a Parcel, and sends it one-way with FIRST_CALL_TRANSACTION plus an offset.
 * Stub.onTransact checks the token, reads the arguments back in the same order and passes them to
 * the matching AppUserInfoManager method. The Stub also accepts codes that have no interface
 * method and sends those straight to AppUserInfoManager. No reply parcel is written or read, so
 * results can only come back through the listener binders that the calls carry. The write order in
 * each proxy method must stay identical to the read order in its case, or every later field is
 * misread.
 */
package sg.cymeza.voicechat;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import sg.dalvadex.live.aidl.UserInfoStruct;
import sg.dalvadex.live.user.AppUserInfoManager;

public interface IAppUserManager extends IInterface {
    /**
     * Sent as code 13, which reads the flag from the parcel; the stub also routes code 12 here,
     * with localOnly forced to false.
     */
    void fetchUserBriefs(int[] uids, boolean localOnly, MapResultListener listener) throws RemoteException;

    /**
     * Sent as code 10; headers goes out through writeMap and arrives as a HashMap read with the
     * stub's class loader.
     */
    void fetchUserInfo(int role, int infoTypes, String ticket, int[] uids, String[] uidTypes,
                       Map headers, String[] keys, MapResultListener listener) throws RemoteException;

    /**
     * Sent as code 15; on the wire uids are written before the listener, the reverse of the
     * parameter order.
     */
    void fetchUsersByUid(MapResultListener listener, int[] uids) throws RemoteException;

    /**
     * Sent as code 9, in the order uids, names, then the listener binder.
     */
    void queryUserList(int[] uids, String[] names, UserInfoListener6 listener) throws RemoteException;

    /**
     * Sent as code 6; each boolean crosses as the int 1 or 0, and on the receiving side any
     * nonzero int reads back as true.
     */
    void requestTelPin(byte operation, long phoneNumber, int countryCode, boolean isTest, boolean verify, boolean pin, UpdateTelGetPinListener listener) throws RemoteException;

    /**
     * Sent as code 5, with a 1/0 presence flag ahead of the struct so that null can be passed.
     */
    void saveUserInfo(UserInfoStruct userInfo) throws RemoteException;

    /**
     * Sent as code 26 and takes no listener.
     */
    void setUserInfoFlag(boolean enable) throws RemoteException;

    /**
     * Sent as code 7; the stub resolves this listener by hand rather than through a
     * Stub.asInterface call.
     */
    void updateTelephone(byte operation, long phoneNumber, int countryCode, byte verify, int pin, byte flags, int extra, TelephoneUpdateListener listener) throws RemoteException;

    /**
     * Sent as code 2: two string arrays, then a map, then the listener.
     */
    void updateUserAttributes(String[] keys, String[] values, Map attributes, ResultListener10 listener) throws RemoteException;

    /**
     * Sent as code 21; updates is written before deletions and read back in that order.
     */
    void updateUserConfig(int configType, HashMap updates, HashMap deletions, ResultListener10 listener) throws RemoteException;

    /**
     * Sent as code 1, the lowest call code.
     */
    void updateUserInfo(String field01, byte[] bytes01, byte[] bytes02, byte[] bytes03, byte field06,
                       int field07, byte field08, int field09, ResultListener10 listener) throws RemoteException;

    /**
     * Sent as code 14, with the ints and strings in declaration order.
     */
    void updateUserProfile(int field01, int field02, String field03, String field04, String field05,
                          int field06, String field07, ResultListener10 listener) throws RemoteException;

    /**
     * Sent as code 28; the stub accepts the same layout on code 11 and sends it to the same
     * method.
     */
    void uploadUserLocationCollection(int latitude, int longitude, String cityName, String countryCode,
                                      String languageCode, int type, String attr, ResultListener10 listener) throws RemoteException;

    /**
     * Receiving end of the interface: a Binder whose onTransact unpacks the calls. It implements
     * none of the interface methods itself. Every dispatch casts this to AppUserInfoManager, so a
     * concrete subclass of any other type would fail with ClassCastException.
     */
    public static abstract class Stub extends Binder implements IAppUserManager {

        public static final int DEFAULT_FLAGS = 0;

        /**
         * The stub is itself the Binder object that is handed to callers in other processes.
         */
        @Override
        public final IBinder asBinder() {
            return this;
        }

        /**
         * Entry point for incoming transactions, which run on a Binder thread of this process.
         */
        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Any call code must begin with the interface token. enforceInterface throws
            // SecurityException when the sender wrote a different descriptor, so the proxy's
            // writeInterfaceToken has to come first.
            if ((code >= FIRST_CALL_TRANSACTION) && (code <= LAST_CALL_TRANSACTION)) {
                data.enforceInterface("com.yy.sdk.module.userinfo.IAppUserManager");
            } else if (code == INTERFACE_TRANSACTION) {
                reply.writeString("com.yy.sdk.module.userinfo.IAppUserManager");
                return true;
            }

            // Each case reads its fields in exactly the order the sender wrote them and returns
            // true to mark the code as handled. No case writes to reply, which fits the one-way
            // proxy calls.
            switch (code) {
                // Matches updateUserInfo at offset 0: one string, three byte arrays, then a byte,
                // int, byte, int sequence. A byte array written as null comes back as null from
                // createByteArray.
                case 1: {
                    String field01 = data.readString();
                    byte[] bytes01 = data.createByteArray();
                    byte[] bytes02 = data.createByteArray();
                    byte[] bytes03 = data.createByteArray();
                    byte field06 = data.readByte();
                    int field07 = data.readInt();
                    byte field08 = data.readByte();
                    int field09 = data.readInt();
                    // The trailing binder is wrapped as the ResultListener10 that the handler
                    // reports back through.
                    ResultListener10 listener = ResultListener10.Stub.asInterface(data.readStrongBinder());
                    ((AppUserInfoManager) this).updateUserInfo(field01, bytes01, bytes02, bytes03, field06, field07, field08, field09, listener);
                    return true;
                }
                case 2: {
                    String[] params01 = data.createStringArray();
                    String[] params02 = data.createStringArray();
                    // The class loader lets readHashMap rebuild Parcelable or Serializable values
                    // that sit inside the map.
                    HashMap params03 = data.readHashMap(getClass().getClassLoader());
                    ResultListener10 listener = ResultListener10.Stub.asInterface(data.readStrongBinder());
                    ((AppUserInfoManager) this).updateUserAttributes(params01, params02, params03, listener);
                    return true;
                }
                // Code 3 has no interface method: it copies the int array into a list and asks
                // fetchUserInfo for the "version" field only.
                case 3: {
                    int[] uids = data.createIntArray();
                    UserInfoListener6 listener = UserInfoListener6.Stub.asInterface(data.readStrongBinder());
                    AppUserInfoManager manager = (AppUserInfoManager) this;
                    // Boxing keeps the order and any duplicates, so [7, 7] becomes the list [7,
                    // 7], and an empty array gives an empty list.
                    ArrayList<Integer> uidList = new ArrayList<>();
                    for (int uid : uids) {
                        uidList.add(uid);
                    }
                    ArrayList<String> fields = new ArrayList<>();
                    fields.add("version");
                    manager.fetchUserInfo(uidList, fields, listener);
                    return true;
                }
                // Code 4 passes one string and a listener to searchUsers.
                case 4: {
                    String field01 = data.readString();
                    UserInfoListener6 listener = UserInfoListener6.Stub.asInterface(data.readStrongBinder());
                    ((AppUserInfoManager) this).searchUsers(field01, listener);
                    return true;
                }
                // A leading int says whether a struct follows. With 0 the creator is skipped and
                // saveUserInfo receives null; with nonzero the struct is rebuilt from the rest of
                // the parcel.
                case 5: {
                    UserInfoStruct field01;
                    Parcelable.Creator creator01 = UserInfoStruct.CREATOR;
                    int field03 = data.readInt();
                    if (field03 != 0) {
                        field01 = (UserInfoStruct) creator01.createFromParcel(data);
                    } else {
                        field01 = null;
                    }
                    ((AppUserInfoManager) this).saveUserInfo(field01);
                    return true;
                }
                // The three ints after the country code decode to booleans, so ints 0, 1, 5 become
                // false, true, true.
                case 6: {
                    byte field01 = data.readByte();
                    long field02 = data.readLong();
                    int field03 = data.readInt();
                    int field04 = data.readInt();
                    boolean field05 = (field04 != 0) ? true : false;
                    int field06 = data.readInt();
                    boolean field07 = (field06 != 0) ? true : false;
                    int field08 = data.readInt();
                    boolean field09 = (field08 != 0) ? true : false;
                    UpdateTelGetPinListener listener = UpdateTelGetPinListener.Stub.asInterface(data.readStrongBinder());
                    ((AppUserInfoManager) this).requestTelPin(field01, field02, field03, field05, field07, field09, listener);
                    return true;
                }
                case 7: {
                    byte field01 = data.readByte();
                    long field02 = data.readLong();
                    int field03 = data.readInt();
                    byte field04 = data.readByte();
                    int field05 = data.readInt();
                    byte field06 = data.readByte();
                    int field07 = data.readInt();
                    // A null binder leaves the listener null. Otherwise queryLocalInterface
                    // returns the listener object itself when it lives in this process, and for a
                    // remote listener a new Proxy is built that holds the raw binder in its remote
                    // field.
                    IBinder telBinder = data.readStrongBinder();
                    TelephoneUpdateListener listener = null;
                    if (telBinder != null) {
                        IInterface local = telBinder.queryLocalInterface("com.yy.sdk.module.userinfo.IUpdateTelephoneResultListener");
                        if (local instanceof TelephoneUpdateListener) {
                            listener = (TelephoneUpdateListener) local;
                        } else {
                            TelephoneUpdateListener.Stub.Proxy proxy = new TelephoneUpdateListener.Stub.Proxy();
                            proxy.remote = telBinder;
                            listener = proxy;
                        }
                    }
                    ((AppUserInfoManager) this).updateTelephone(field01, field02, field03, field04, field05, field06, field07, listener);
                    return true;
                }
                // Same as code 3, except that only the "data3" field is requested.
                case 8: {
                    int[] uids = data.createIntArray();
                    UserInfoListener6 listener = UserInfoListener6.Stub.asInterface(data.readStrongBinder());
                    AppUserInfoManager manager = (AppUserInfoManager) this;
                    ArrayList<Integer> uidList = new ArrayList<>();
                    for (int uid : uids) {
                        uidList.add(uid);
                    }
                    ArrayList<String> fields = new ArrayList<>();
                    fields.add("data3");
                    manager.fetchUserInfo(uidList, fields, listener);
                    return true;
                }
                // Matches queryUserList at offset 8.
                case 9: {
                    int[] uids = data.createIntArray();
                    String[] string04 = data.createStringArray();
                    UserInfoListener6 listener = UserInfoListener6.Stub.asInterface(data.readStrongBinder());
                    ((AppUserInfoManager) this).queryUserList(uids, string04, listener);
                    return true;
                }
                // Matches fetchUserInfo at offset 9, with the fields read in declaration order.
                case 10: {
                    int field01 = data.readInt();
                    int field02 = data.readInt();
                    String string03 = data.readString();
                    int[] uids = data.createIntArray();
                    String[] string04 = data.createStringArray();
                    HashMap hashMap = data.readHashMap(getClass().getClassLoader());
                    String[] string05 = data.createStringArray();
                    MapResultListener listener = MapResultListener.Stub.asInterface(data.readStrongBinder());
                    ((AppUserInfoManager) this).fetchUserInfo(field01, field02, string03, uids, string04, hashMap, string05, listener);
                    return true;
                }
                // Code 11 has the same layout and target as code 28, so either code reaches
                // uploadUserLocationCollection.
                case 11: {
                    int srcType = data.readInt();
                    int dstType = data.readInt();
                    String srcField = data.readString();
                    String srcValue = data.readString();
                    String dstField = data.readString();
                    int dstValue = data.readInt();
                    String dstExtra = data.readString();
                    ResultListener10 listener = ResultListener10.Stub.asInterface(data.readStrongBinder());
                    ((AppUserInfoManager) this).uploadUserLocationCollection(srcType, dstType, srcField, srcValue, dstField, dstValue, dstExtra, listener);
                    return true;
                }
                // Code 12 carries no flag and always passes localOnly as false, while code 13
                // reads the flag from the parcel.
                case 12: {
                    int[] uids = data.createIntArray();
                    MapResultListener listener = MapResultListener.Stub.asInterface(data.readStrongBinder());
                    ((AppUserInfoManager) this).fetchUserBriefs(uids, false, listener);
                    return true;
                }
                case 13: {
                    int[] uids = data.createIntArray();
                    int field02 = data.readInt();
                    boolean localOnly = (field02 != 0) ? true : false;
                    MapResultListener listener = MapResultListener.Stub.asInterface(data.readStrongBinder());
                    ((AppUserInfoManager) this).fetchUserBriefs(uids, localOnly, listener);
                    return true;
                }
                // Matches updateUserProfile at offset 13.
                case 14: {
                    int field01 = data.readInt();
                    int field02 = data.readInt();
                    String string03 = data.readString();
                    String string04 = data.readString();
                    String string05 = data.readString();
                    int field06 = data.readInt();
                    String string07 = data.readString();
                    ResultListener10 listener = ResultListener10.Stub.asInterface(data.readStrongBinder());
                    ((AppUserInfoManager) this).updateUserProfile(field01, field02, string03, string04, string05, field06, string07, listener);
                    return true;
                }
                // Matches fetchUsersByUid at offset 14; the handler takes the listener first even
                // though the uids come first on the wire.
                case 15: {
                    int[] uids = data.createIntArray();
                    MapResultListener listener = MapResultListener.Stub.asInterface(data.readStrongBinder());
                    ((AppUserInfoManager) this).fetchUsersByUid(listener, uids);
                    return true;
                }
                // Codes 16 through 19 have no method in this interface and go straight to
                // AppUserInfoManager.
                case 16: {
                    String string01 = data.readString();
                    ResultListener10 listener = ResultListener10.Stub.asInterface(data.readStrongBinder());
                    ((AppUserInfoManager) this).updateUserBindInfo(string01, listener);
                    return true;
                }
                // The callback binder in code 17 is wrapped as an IStatusService rather than as a
                // result listener.
                case 17: {
                    String[] string01 = data.createStringArray();
                    IStatusService listener = IStatusService.Stub.asInterface(data.readStrongBinder());
                    ((AppUserInfoManager) this).queryUidsViaUserName(string01, listener);
                    return true;
                }
                case 18: {
                    int[] uids = data.createIntArray();
                    MapResultListener listener = MapResultListener.Stub.asInterface(data.readStrongBinder());
                    ((AppUserInfoManager) this).getUserGPSInfo(listener, uids);
                    return true;
                }
                // Code 19 reads two string arrays, a byte and a string before the listener.
                case 19: {
                    String[] params01 = data.createStringArray();
                    String[] params02 = data.createStringArray();
                    byte params03 = data.readByte();
                    String params04 = data.readString();
                    ResultListener10 listener = ResultListener10.Stub.asInterface(data.readStrongBinder());
                    ((AppUserInfoManager) this).updateUserPhotoWall(params01, params02, params03, params04, listener);
                    return true;
                }
                case 20: {
                    // Arguments are read but no handler is invoked.
                    data.readInt();
                    IBinder binder = data.readStrongBinder();
                    if (binder != null) {
                        binder.queryLocalInterface("com.yy.sdk.service.IResultListenerEx");
                    }
                    return true;
                }
                // Matches updateUserConfig at offset 20; one class loader serves both map reads,
                // and the updates map is read first.
                case 21: {
                    int type = data.readInt();
                    ClassLoader classLoader = getClass().getClassLoader();
                    HashMap updatedMap  = data.readHashMap(classLoader);
                    HashMap removedMap = data.readHashMap(classLoader);
                    ResultListener10 listener = ResultListener10.Stub.asInterface(data.readStrongBinder());
                    ((AppUserInfoManager) this).updateUserConfig(type, updatedMap, removedMap, listener);
                    return true;
                }
                // readArrayList uses the stub's class loader to rebuild the list elements.
                case 22: {
                    int[] uids = data.createIntArray();
                    ArrayList<String> strList = data.readArrayList(getClass().getClassLoader());
                    MapResultListener listener = MapResultListener.Stub.asInterface(data.readStrongBinder());
                    ((AppUserInfoManager) this).getUserAddInfo(uids, strList, listener);
                    return true;
                }
                // Codes 23 to 25 forward config and token requests that have no interface method.
                case 23: {
                    HashMap map = data.readHashMap(getClass().getClassLoader());
                    ResultListener10 listener = ResultListener10.Stub.asInterface(data.readStrongBinder());
                    ((AppUserInfoManager) this).setUserConfig(map, listener);
                    return true;
                }
                case 24: {
                    String[] string01 = data.createStringArray();
                    MapResultListener listener = MapResultListener.Stub.asInterface(data.readStrongBinder());
                    ((AppUserInfoManager) this).getUserConfig(string01, listener);
                    return true;
                }
                case 25: {
                    ResultListener10 listener = ResultListener10.Stub.asInterface(data.readStrongBinder());
                    ((AppUserInfoManager) this).fetchUserToken(listener);
                    return true;
                }
                // Matches setUserInfoFlag at offset 25. For example, setUserInfoFlag(true) is
                // written as the int 1, and this case reads 1 and passes true.
                case 26: {
                    int field01 = data.readInt();
                    boolean enable = (field01 != 0) ? true : false;
                    ((AppUserInfoManager) this).setUserInfoFlag(enable);
                    return true;
                }
                // Code 27 passes its int unchanged to setShowNoticeOn.
                case 27: {
                    int field01 = data.readInt();
                    ResultListener10 listener = ResultListener10.Stub.asInterface(data.readStrongBinder());
                    ((AppUserInfoManager) this).setShowNoticeOn(field01, listener);
                    return true;
                }
                // Matches uploadUserLocationCollection at offset 27, the code that Proxy2 actually
                // sends.
                case 28: {
                    int latitude = data.readInt();
                    int longitude = data.readInt();
                    String cityName = data.readString();
                    String countryCode = data.readString();
                    String languageCode = data.readString();
                    int type = data.readInt();
                    String attr = data.readString();
                    ResultListener10 listener = ResultListener10.Stub.asInterface(data.readStrongBinder());
                    ((AppUserInfoManager) this).uploadUserLocationCollection(latitude, longitude, cityName, countryCode, languageCode, type, attr, listener);
                    return true;
                }
            }
            // Any other code, including those above 28, falls to Binder.onTransact, which returns
            // false for codes it does not recognize.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Sending end for a remote IAppUserManager: each method writes its arguments and sends
         * them one-way to the binder held in remote.
         */
        public static final class Proxy2 implements IAppUserManager {

            /**
             * Must be set before any method is called, because every call dereferences it for
             * transact.
             */
            public IBinder remote;

            /**
             * Offset 12 arrives as code 13. Flag 1 is FLAG_ONEWAY, so transact returns without
             * waiting for the handler, and reply is null because nothing comes back.
             */
            @Override
            public final void fetchUserBriefs(int[] uids, boolean localOnly, MapResultListener listener) throws RemoteException {
                // The parcel comes from the pool and is returned in finally, even when transact
                // throws RemoteException.
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.yy.sdk.module.userinfo.IAppUserManager");
                    data.writeIntArray(uids);
                    // The boolean is written as 1 or 0 because the stub decodes it with readInt.
                    data.writeInt(localOnly ? 1 : 0);
                    // The listener travels as a binder, which the receiver uses to deliver
                    // results.
                    data.writeStrongInterface(listener);
                    remote.transact(FIRST_CALL_TRANSACTION + 12, data, null, 1);
                } finally {
                    data.recycle();
                }
            }

            /**
             * Writes in the order case 10 reads: two ints, ticket, uids, uid types, the header
             * map, keys, then the listener.
             */
            @Override
            public final void fetchUserInfo(int role, int infoTypes, String ticket, int[] uids, String[] uidTypes, Map headers, String[] keys, MapResultListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.yy.sdk.module.userinfo.IAppUserManager");
                    data.writeInt(role);
                    data.writeInt(infoTypes);
                    data.writeString(ticket);
                    data.writeIntArray(uids);
                    data.writeStringArray(uidTypes);
                    data.writeMap(headers);
                    data.writeStringArray(keys);
                    data.writeStrongInterface(listener);
                    remote.transact(FIRST_CALL_TRANSACTION + 9, data, null, 1);
                } finally {
                    data.recycle();
                }
            }

            /**
             * uids are written before the listener to match case 15, even though the parameters
             * come in the opposite order.
             */
            @Override
            public final void fetchUsersByUid(MapResultListener listener, int[] uids) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.yy.sdk.module.userinfo.IAppUserManager");
                    data.writeIntArray(uids);
                    data.writeStrongInterface(listener);
                    remote.transact(FIRST_CALL_TRANSACTION + 14, data, null, 1);
                } finally {
                    data.recycle();
                }
            }

            /**
             * Offset 8 arrives as code 9.
             */
            @Override
            public final void queryUserList(int[] uids, String[] names, UserInfoListener6 listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.yy.sdk.module.userinfo.IAppUserManager");
                    data.writeIntArray(uids);
                    data.writeStringArray(names);
                    data.writeStrongInterface(listener);
                    remote.transact(FIRST_CALL_TRANSACTION + 8, data, null, 1);
                } finally {
                    data.recycle();
                }
            }

            /**
             * The three booleans go out as ints so that case 6 can decode them.
             */
            @Override
            public final void requestTelPin(byte operation, long phoneNumber, int countryCode, boolean isTest, boolean verify, boolean pin, UpdateTelGetPinListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.yy.sdk.module.userinfo.IAppUserManager");
                    data.writeByte(operation);
                    data.writeLong(phoneNumber);
                    data.writeInt(countryCode);
                    data.writeInt(isTest ? 1 : 0);
                    data.writeInt(verify ? 1 : 0);
                    data.writeInt(pin ? 1 : 0);
                    data.writeStrongInterface(listener);
                    remote.transact(FIRST_CALL_TRANSACTION + 5, data, null, 1);
                } finally {
                    data.recycle();
                }
            }

            /**
             * Uses offset 27, so the receiver sees code 28 rather than the duplicate layout on
             * code 11.
             */
            @Override
            public final void uploadUserLocationCollection(int latitude, int longitude, String cityName, String countryCode, String languageCode, int type, String attr, ResultListener10 listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.yy.sdk.module.userinfo.IAppUserManager");
                    data.writeInt(latitude);
                    data.writeInt(longitude);
                    data.writeString(cityName);
                    data.writeString(countryCode);
                    data.writeString(languageCode);
                    data.writeInt(type);
                    data.writeString(attr);
                    data.writeStrongInterface(listener);
                    remote.transact(FIRST_CALL_TRANSACTION + 27, data, null, 1);
                } finally {
                    data.recycle();
                }
            }

            /**
             * Returns the wrapped remote binder, not the proxy object itself.
             */
            @Override
            public final IBinder asBinder() {
                return remote;
            }

            /**
             * Offset 4 arrives as code 5.
             */
            @Override
            public final void saveUserInfo(UserInfoStruct userInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.yy.sdk.module.userinfo.IAppUserManager");
                    // Presence flag first: a non-null struct is sent as 1 followed by its fields,
                    // and null is sent as 0 alone, which case 5 reads back as null.
                    if (userInfo != null) {
                        data.writeInt(1);
                        userInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(FIRST_CALL_TRANSACTION + 4, data, null, 1);
                } finally {
                    data.recycle();
                }
            }

            /**
             * Offset 25 arrives as code 26 and carries a single int.
             */
            @Override
            public final void setUserInfoFlag(boolean enable) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.yy.sdk.module.userinfo.IAppUserManager");
                    data.writeInt((enable) ? 1 : 0);
                    remote.transact(FIRST_CALL_TRANSACTION + 25, data, null, 1);
                } finally {
                    data.recycle();
                }
            }

            /**
             * The field order byte, long, int, byte, int, byte, int matches case 7; changing one
             * type here shifts every later read.
             */
            @Override
            public final void updateTelephone(byte operation, long phoneNumber, int countryCode, byte verify, int pin, byte flags, int extra, TelephoneUpdateListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.yy.sdk.module.userinfo.IAppUserManager");
                    data.writeByte(operation);
                    data.writeLong(phoneNumber);
                    data.writeInt(countryCode);
                    data.writeByte(verify);
                    data.writeInt(pin);
                    data.writeByte(flags);
                    data.writeInt(extra);
                    data.writeStrongInterface(listener);
                    remote.transact(FIRST_CALL_TRANSACTION + 6, data, null, 1);
                } finally {
                    data.recycle();
                }
            }

            /**
             * Offset 1 arrives as code 2.
             */
            @Override
            public final void updateUserAttributes(String[] keys, String[] values, Map attributes, ResultListener10 listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.yy.sdk.module.userinfo.IAppUserManager");
                    data.writeStringArray(keys);
                    data.writeStringArray(values);
                    data.writeMap(attributes);
                    data.writeStrongInterface(listener);
                    remote.transact(FIRST_CALL_TRANSACTION + 1, data, null, 1);
                } finally {
                    data.recycle();
                }
            }

            /**
             * updatedMap is written before removedMap, the order in which case 21 reads them.
             */
            @Override
            public final void updateUserConfig(int type, HashMap updatedMap, HashMap removedMap, ResultListener10 listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.yy.sdk.module.userinfo.IAppUserManager");
                    data.writeInt(type);
                    data.writeMap(updatedMap);
                    data.writeMap(removedMap);
                    data.writeStrongInterface(listener);
                    remote.transact(FIRST_CALL_TRANSACTION + 20, data, null, 1);
                } finally {
                    data.recycle();
                }
            }

            /**
             * Offset 0 gives the first call code; null byte arrays make the trip and arrive as
             * null.
             */
            @Override
            public final void updateUserInfo(String field01, byte[] bytes01, byte[] bytes02, byte[] bytes03, byte field06, int field07, byte field08, int field09, ResultListener10 listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.yy.sdk.module.userinfo.IAppUserManager");
                    data.writeString(field01);
                    data.writeByteArray(bytes01);
                    data.writeByteArray(bytes02);
                    data.writeByteArray(bytes03);
                    data.writeByte(field06);
                    data.writeInt(field07);
                    data.writeByte(field08);
                    data.writeInt(field09);
                    data.writeStrongInterface(listener);
                    remote.transact(FIRST_CALL_TRANSACTION + 0, data, null, 1);
                } finally {
                    data.recycle();
                }
            }

            /**
             * Offset 13 arrives as code 14.
             */
            @Override
            public final void updateUserProfile(int field01, int field02, String field03, String field04, String field05, int field06, String field07, ResultListener10 listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.yy.sdk.module.userinfo.IAppUserManager");
                    data.writeInt(field01);
                    data.writeInt(field02);
                    data.writeString(field03);
                    data.writeString(field04);
                    data.writeString(field05);
                    data.writeInt(field06);
                    data.writeString(field07);
                    data.writeStrongInterface(listener);
                    remote.transact(FIRST_CALL_TRANSACTION + 13, data, null, 1);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
