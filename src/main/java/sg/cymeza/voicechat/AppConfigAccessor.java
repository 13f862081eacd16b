package sg.cymeza.voicechat;

import com.yy.sdk.config.AppStatus;
import com.yy.sdk.config.NetworkData;

import sg.cymeza.voicechat.sdk.network.util.DeviceId;
import sg.cymeza.voicechat.svcapi.CountryCode;
import sg.cymeza.voicechat.titan.lbslinkd.protox.ProtoXImpl;

/**
 * Getters and setters for app identity, login session, link and retry state.
 */
public interface AppConfigAccessor {
    void clearSession();
    int getAppId();
    AppStatus getAppStatus();
    byte[] getCookie();
    int getClientVersion();
    long getUid();
    void resetState();
    void setAuthKey(byte[] authKey);
    void setName(String name);
    void setExtraPayload(byte[] extraPayload);
    void setLoggedIn(boolean isLoggedIn);
    void setLoginType(int loginType);
    int getLoginType();
    String getSessionToken();
    void setNetworkState(int state);
    void setProtocol(ProtoXImpl protoX);
    void setSessionRange(int start, int end);
    void setStatusFlag(byte statusFlag);
    /**
     * timestampType selects which timestamp receives the value.
     */
    void setTimestampFor(int timestampType, long timestamp);
    void setToken(String token);
    void stop();
    int getLastError();
    void setLinkStatus(int linkStatus);
    void setNetworkType(int networkType);
    void setReconnectCount(int count);
    void setRetryCount(int count);
    void setSalt(byte[] salt);
    CountryCode getCountryCode();
    boolean isConnected();
    int getChannelId();
    NetworkData getNetworkData();
    boolean isReady();

    /** Whether the account is a visitor (tourist) one. */
    boolean isVisitor();
    String name();
    String getVersionName();
    /** The server's clock in ms, estimated from the login timestamp and the time elapsed since. */
    long getServerTime();

    /** The config in force for this process: the accessor itself. */
    default AppConfigAccessor currentConfig() {
        return this;
    }

    /** The signed-in user's uid as the 32-bit value the protocols carry. */
    default int getMyUid() {
        return (int) getUid();
    }

    /** The uid this config last held; the config keeps it until another account signs in. */
    default int getLastUid() {
        return (int) getUid();
    }

    /** The hashed id of this device. */
    default String getDeviceId() {
        return DeviceId.getHashedDevId(AppContext2.getContext());
    }
}
