/*
 * Adapts the SDK config interface onto a YYConfigImpl. Almost every getter and setter reads or
 * writes one field of the config's shared SDKUserData, so values set here are seen by every other
 * holder of that config. Some setters also persist or broadcast: the uid setters write a named
 * preference and send a permission-guarded broadcast when the uid changes, and setLoggedIn and
 * clearSession write the user data to disk. setSessionRange runs the account switch, wiping the
 * follows table, both user data stores and several preferences before broadcasting. setThemeRoom
 * keeps the in-memory AppStatus and, once setProtocol has supplied a link, pushes the room state
 * to it.
 */
package com.yy.sdk.config;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Pair;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;

import sg.cymeza.voicechat.AppConfigAccessor;
import sg.cymeza.voicechat.AppInfo2;
import sg.cymeza.voicechat.AppSupportUtils;
import sg.cymeza.voicechat.AppDatabase;
import sg.cymeza.voicechat.FollowDatabaseHelper;
import sg.cymeza.voicechat.IntPairFormatter;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.LogHelper3;
import sg.cymeza.voicechat.LongFormatter;
import sg.cymeza.voicechat.MMKVFactory;
import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.NotifyListener;
import sg.cymeza.voicechat.LinkdSender;
import sg.cymeza.voicechat.BakUserDataRestorer;
import sg.cymeza.voicechat.TitanSdkHost;
import sg.cymeza.voicechat.YYConfigImpl;
import sg.cymeza.voicechat.YYLog;
import sg.cymeza.voicechat.protox.YYProtoX;
import sg.cymeza.voicechat.sdk.network.util.DeviceId;
import sg.cymeza.voicechat.svcapi.CountryCode;
import sg.cymeza.voicechat.titan.lbslinkd.protox.ProtoXImpl;

import unnamed.RxErrorLogger;

public final class ConfigWrapper implements SdkConfig {
    public final Context context;
    public final YYConfigImpl config;

    /**
     * Null until setProtocol is called; setThemeRoom skips the room-state push while it is null.
     */
    public LinkdSender protoX;
    /**
     * Created once per wrapper and handed out by getAppStatus, so callers see the room fields that
     * setThemeRoom writes.
     */
    public final AppStatus appStatus;

    public ConfigWrapper(Context context, YYConfigImpl yyConfigImpl) {
        this.context = context;
        this.config = yyConfigImpl;
        this.appStatus = new AppStatus();
    }

    @Override
    public final void clearSession() {
        YYConfigImpl con = this.config;
        // Writes the current user data to the encrypted file and its preference backup; no field
        // is reset here.
        con.sdkUserData.save();
    }

    @Override
    public final String getSessionToken() {
        // Derived from the device id of the config's context, not from any stored session value.
        return DeviceId.getHashedDevId(this.config.mContext);
    }

    @Override
    public final void setAuthKey(byte[] byteArray) {
        YYConfigImpl con = this.config;
        // Stored as the user data's token by reference and persisted only on the next save.
        con.sdkUserData.token = byteArray;
    }

    @Override
    public final void setToken(String s) {
        YYConfigImpl con = this.config;
        con.sdkUserData.extInfo = s;
    }

    @Override
    public final void setSalt(byte[] byteArray) {
        YYConfigImpl con = this.config;
        con.sdkUserData.visitorCookie = byteArray;
        // The visitor cookie can change readiness, so the visitor state is reported again with the
        // visitor uid (getClientVersion) and the fresh isReady result.
        boolean ready = con.isReady();
        AppSupportUtils.setVisitorState(this.getClientVersion(), ready);
    }

    @Override
    public final int getAppId() {
        return this.config.getAppId();
    }

    /** The signed-in uid, unsigned. */
    @Override
    public final long getUid() {
        // Example: a stored uid of -1 is returned as 4294967295.
        return this.config.sdkUserData.uid & 0xFFFFFFFFL;
    }

    /** The login's auth type, kept with the app's user data. */
    @Override
    public final int getLoginType() {
        return this.config.getAuthType();
    }

    @Override
    public final String getVersionName() {
        return AppInfo2.getVersionName();
    }

    @Override
    public final String name() {
        YYConfigImpl con = this.config;
        return con.sdkUserData.name;
    }

    @Override
    public final void setName(String name) {
        this.config.sdkUserData.name = name;
    }

    @Override
    public final long getServerTime() {
        YYConfigImpl con = this.config;
        SDKUserData userData = con.sdkUserData;
        int loginTS = userData.loginTS;
        // Both stamps must be set, as setNetworkType and setTimestampFor do; otherwise the device
        // wall clock is used. Example: loginTS 1000 s, login elapsed 5000 ms, elapsed now 8000 ms
        // gives 8000 + 1000000 - 5000 = 1003000 ms. The 1000L makes the product long, so large
        // second counts do not overflow int.
        if (loginTS > 0 && userData.loginClientElapsedMillies > 0L) {
            // server login time plus the time elapsed on this device since login
            return SystemClock.elapsedRealtime() + loginTS * 1000L - con.sdkUserData.loginClientElapsedMillies;
        }
        return System.currentTimeMillis();
    }

    @Override
    public final void setLoginType(int uid) {
        LogHelper3.log("setRegisterUid ", uid, "ConfigWrapper");
        SDKUserData userData = this.config.sdkUserData;
        // Compared before assigning so the register call and broadcast run only on a real change;
        // the preference is written either way.
        boolean uidChanged = uid != userData.uid;
        userData.uid = uid;
        SharedPreferences prefs = MMKVFactory.getNamedPrefs("pref_config_wrapper");
        // apply writes the preference asynchronously, so a reader right after this call may still
        // see the old value on disk.
        prefs.edit().putInt("pref_key_uid", uid).apply();
        if (uidChanged) {
            AppSupportUtils.setRegisterUid(uid);
            Intent broadcast = new Intent("sg.cymeza.voicechat.action.LOGIN_UID_CHANGED");
            broadcast.putExtra("key_cur_uid", uid);
            // Only receivers holding this permission get the new uid.
            this.context.sendBroadcast(broadcast, "sg.cymeza.voicechat.permission.PERMISSION_SAFE_BROADCAST");
        }
    }

    @Override
    public final void setNetworkState(int uid) {
        LogHelper3.log("setVisitorUid ", uid, "ConfigWrapper");
        SDKUserData userData = this.config.sdkUserData;
        // Same pattern as setLoginType, but for the visitor uid and without the register call.
        boolean uidChanged = uid != userData.visitorUid;
        userData.visitorUid = uid;

        SharedPreferences prefs = MMKVFactory.getNamedPrefs("pref_config_wrapper");
        prefs.edit().putInt("pref_key_uid", uid).apply();

        if (uidChanged) {
            HashMap<String, String> params = new HashMap<>();
            params.put("visitor_uid", String.valueOf(uid & 0xFFFFFFFFL));

            Intent broadcast = new Intent("sg.cymeza.voicechat.action.LOGIN_UID_CHANGED");
            broadcast.putExtra("key_cur_uid", uid);
            this.context.sendBroadcast(broadcast, "sg.cymeza.voicechat.permission.PERMISSION_SAFE_BROADCAST");
        }
    }

    @Override
    public final void setLoggedIn(boolean loggedIn) {
        SDKUserData userData = this.config.sdkUserData;
        // Writes mIsPending and saves only when the value changes, so repeated calls with the same
        // flag do no disk work.
        if (userData.mIsPending != loggedIn) {
            userData.mIsPending = loggedIn;
            userData.save();
        }

    }

    @Override
    public final void setLinkStatus(int appId) {
        YYConfigImpl con = this.config;
        con.sdkUserData.appId = appId;
    }

    @Override
    public final void setNetworkType(int loginTS) {
        YYConfigImpl con = this.config;
        con.sdkUserData.loginTS = loginTS;
    }

    @Override
    public final void setTimestampFor(int loginClientTS, long loginClientElapsedMillies) {
        // Pairs the client login time with the elapsed-realtime reading that getServerTime
        // subtracts.
        SDKUserData userData = this.config.sdkUserData;
        userData.loginClientTS = loginClientTS;
        userData.loginClientElapsedMillies = loginClientElapsedMillies;
    }

    @Override
    public final byte[] getCookie() {
        return this.config.getCookie();
    }

    @Override
    public final void setProtocol(ProtoXImpl protoXImpl) {
        this.protoX = protoXImpl;
    }

    @Override
    public final void setSessionRange(int prevUid, int curUid) {
        // Account switch: notify the listener, rebuild the follows table, clear both user data
        // stores and related preferences, then broadcast both uids.
        YYLog.info("lorlator-svc", "onAccountChanged prevUid:" + prevUid + ",curUid:" + curUid);
        BakUserDataRestorer.pendingMessage = IntPairFormatter.format("prevUid:", prevUid, ",curUid:", curUid);

        YYConfigImpl con = ConfigWrapper.this.config;
        NotifyListener listener = con.notifyListener;
        // Listener code 1 goes out before any data is wiped; a RemoteException is dropped so the
        // switch still continues.
        if (listener != null) {
            try {
                listener.onNotify(1, null);
            } catch (RemoteException e) {
                // ignored
            }
        }

        LogFacade.error("lorlator-app", "## clearing prev database...");
        int version = FollowDatabaseHelper.DB_VERSION;
        long start = SystemClock.uptimeMillis();
        AppDatabase.init(ConfigWrapper.this.context);
        SQLiteDatabase db = AppDatabase.getDatabase();

        try {
            // The drop and create share one transaction: if the create throws,
            // setTransactionSuccessful is skipped and endTransaction rolls back the drop too,
            // leaving the old table in place.
            db.beginTransaction();
            db.execSQL("DROP TABLE IF EXISTS follows");
            LogFacade.info("mark", "## drop all tables:" + (SystemClock.uptimeMillis() - start));
            // Restarted so the later timing log covers only the create and the transaction end.
            start = SystemClock.uptimeMillis();
            String follows = "CREATE TABLE follows(_id INTEGER PRIMARY KEY AUTOINCREMENT,uid INTEGER UNIQUE,relation INTEGER );";
            db.execSQL(follows);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogFacade.warn("mark", "## re-creating table fail", e);
        } finally {
            try {
                // Guarded separately so a failure while ending the transaction is logged instead
                // of escaping the finally block.
                db.endTransaction();
            } catch (Exception e) {
                LogFacade.warn("mark", "## re-creating table fail", e);
            }

        }

        long endTime = SystemClock.uptimeMillis();

        LogFacade.info("mark", "## re-create all tables:" + (endTime - start));

        LogFacade.info("lorlator-app", "## clearing prev user/app data...");
        LogFacade.error("lorlator-app", "## a prev user/app data...");

        con = ConfigWrapper.this.config;
        // Both stores are cleared; SDKUserData.clear also deletes its file and preference backup,
        // so the previous account's data cannot be reloaded.
        con.appUserData.clear();

        con = ConfigWrapper.this.config;
        con.sdkUserData.clear();
        SharedPreferences prefs = MMKVFactory.getNamedPrefs("setting_save2srv_pref");
        // Server-synced settings are wiped and the last active time and own room id are reset to 0
        // for the new account.
        prefs.edit().clear().apply();
        prefs = MMKVFactory.getNamedPrefs("userinfo");
        prefs.edit().putLong("last_user_active_time", 0L).apply();
        prefs = MMKVFactory.getNamedPrefs("app_status");
        prefs.edit().putLong("my_room_id", 0L).apply();
        // Carries both uids so receivers can tell which account left and which arrived.
        Intent broadcast = new Intent("sg.cymeza.voicechat.action.LOGIN_USER_CHANGED");
        broadcast.putExtra("key_pre_uid", prevUid);
        broadcast.putExtra("key_cur_uid", curUid);
        YYConfigImpl configImpl = ConfigWrapper.this.config;
        configImpl.mContext.sendBroadcast(broadcast, "sg.cymeza.voicechat.permission.PERMISSION_SAFE_BROADCAST");
        ((TitanSdkHost.Holder) null).instance.onAccountChanged(curUid);
    }

    @Override
    public final void setExtraPayload(byte[] bytes) {
        YYConfigImpl con = this.config;
        // Stores the login cookie and reports the visitor state the same way setSalt does.
        con.sdkUserData.cookie = bytes;
        boolean ready = con.isReady();
        AppSupportUtils.setVisitorState(this.getClientVersion(), ready);
    }

    @Override
    public final boolean isVisitor() {
        return this.config.sdkUserData.mIsTourist;
    }

    @Override
    public final boolean isReady() {
        return this.config.isReady();
    }

    @Override
    public final void stop() {
        // Only this flag is cleared; isConnected reads it. It is transient, so each newly built
        // SDKUserData starts with it true.
        this.config.sdkUserData.isVisitorServiceValid = false;
    }

    @Override
    public final boolean isConnected() {
        return this.config.sdkUserData.isVisitorServiceValid;
    }

    @Override
    public final void resetState() {
    }

    @Override
    public final CountryCode getCountryCode() {
        return this.config.countryCode;
    }

    @Override
    public final int getClientVersion() {
        // Returns the visitor uid, the same value setNetworkState stores.
        return this.config.sdkUserData.visitorUid;
    }

    @Override
    public final int getLastError() {
        // Returns loginTS, the value setNetworkType stores.
        return this.config.sdkUserData.loginTS;
    }

    @Override
    public final void setReconnectCount(int clientIp) {
        RxErrorLogger.logWithPrefix("ConfigWrapper setClientIp :", clientIp, "lorlator-svc");

        YYConfigImpl con = this.config;
        con.sdkUserData.clientIp = clientIp;
    }

    @Override
    public final int getChannelId() {
        // Returns clientIp, the value setReconnectCount stores.
        return this.config.sdkUserData.clientIp;
    }

    @Override
    public final void setStatusFlag(byte status) {
        this.config.sdkUserData.status = status;
    }

    @Override
    public final AppStatus getAppStatus() {
        return this.appStatus;
    }

    @Override
    public final void setRetryCount(int shortId) {
        YYConfigImpl con = this.config;
        con.sdkUserData.shortId = shortId;
    }

    @Override
    public final NetworkData getNetworkData() {
        return this.config.mNetworkData;
    }

    /**
     * Theme rooms get ownerStatus 2 and a ThemeRoomPingExtra that also carries micUid, plain rooms
     * get ownerStatus 1 and a RoomPingExtra; a roomId of 0 means no room, so ownerStatus becomes 0
     * and extra is cleared.
     */
    public final void setThemeRoom(byte ownerStatus, int micUid, long roomId, boolean isThemeRoom) {
        Pair pair = null;

        AppStatus appStatus = this.appStatus;
        StringBuilder sb = new StringBuilder();
        if (isThemeRoom) {
            sb.append("setCurrentThemeRoom:").append(roomId).append(",").append(ownerStatus).append(",").append(micUid);
            LogFacade.debug("mark", sb.toString());
            // The room id is only logged and replaced when it differs from the current one.
            if (appStatus.roomId != roomId) {
                sb.setLength(0);
                sb.append("Ping RoomId Change From ").append(appStatus.roomId).append(" to ").append(roomId);
                YYLog.info("AppStatus", sb.toString());
                appStatus.roomId = roomId;
            }

            if (roomId != 0L) {
                appStatus.ownerStatus = 2;
                AppStatus.ThemeRoomPingExtra themeExtra = new AppStatus.ThemeRoomPingExtra();
                themeExtra.roomId = roomId;
                themeExtra.ownerStatus = ownerStatus;
                themeExtra.micUid = micUid;
                appStatus.extra = themeExtra;
            } else {
                appStatus.ownerStatus = 0;
                appStatus.extra = null;
            }
        } else {
            LogFacade.debug("mark", LongFormatter.format("setCurrentRoom:", roomId, ",", ownerStatus));
            if (appStatus.roomId != roomId) {
                sb.setLength(0);
                sb.append("Ping RoomId Change From ").append(appStatus.roomId).append(" to ").append(roomId);
                YYLog.info("AppStatus", sb.toString());
                appStatus.roomId = roomId;
            }

            if (roomId == 0L) {
                appStatus.ownerStatus = 0;
                appStatus.extra = null;
            } else {
                appStatus.ownerStatus = 1;
                AppStatus.RoomPingExtra roomExtra = new AppStatus.RoomPingExtra();
                roomExtra.roomId = roomId;
                roomExtra.ownerStatus = ownerStatus;
                appStatus.extra = roomExtra;
            }
        }

        LinkdSender protoLink = this.protoX;
        if (protoLink != null) {
            // The status and extra are paired only while in a room; with ownerStatus 0 the pair
            // stays null and type 0 is sent.
            if (appStatus.ownerStatus != 0) {
                pair = new Pair(appStatus.ownerStatus, appStatus.extra);
            }

            byte type;
            Marshallable extra;
            if (roomId != 0L) {
                extra = null;
                byte[] payload = new byte[0];
                type = 0;
                if (pair != null) {
                    type = (Byte) pair.first;
                    extra = (Marshallable) pair.second;
                    if (extra != null) {
                        // The extra is marshalled little-endian into a buffer of exactly its size
                        // and sent as raw bytes; with no extra the payload stays empty.
                        ByteBuffer buffer = ByteBuffer.allocate(extra.size());
                        buffer.order(ByteOrder.LITTLE_ENDIAN);
                        extra.marshall(buffer);
                        ((Buffer) buffer).rewind();
                        payload = buffer.array();
                    }
                }

                // The cast relies on setProtocol having received a ProtoXImpl; the call is skipped
                // while its yyProtoX is null.
                YYProtoX yyProtoX = ((ProtoXImpl) protoLink).yyProtoX;
                if (yyProtoX != null) {
                    yyProtoX.onRoomStateChanged(true, type, payload);
                }
            } else {
                // Leaving a room sends false, type 0 and an empty payload.
                byte[] emptyPayload = new byte[0];

                YYProtoX yyProtoX = ((ProtoXImpl) protoLink).yyProtoX;
                if (yyProtoX != null) {
                    yyProtoX.onRoomStateChanged(false, (byte) 0, emptyPayload);
                }
            }
        }

    }
}
