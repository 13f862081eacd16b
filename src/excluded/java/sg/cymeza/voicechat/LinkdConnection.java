package sg.cymeza.voicechat;

import java.net.InetSocketAddress;
import java.util.Map;

import sg.cymeza.voicechat.sdk.network.stat.LinkdConnStatManager;
import sg.cymeza.voicechat.sdk.stat.StatManager2;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.PushCallBack;

/**
 * Connection contract: setters configure routes, listeners and policies; getters report byte
 * counters, queue size and state.
 */
public interface LinkdConnection extends ClientInfoRequester {

    public interface StatListener {}

    public interface ConnectionListener {}

    public interface PushListener {}

    void close();

    <E extends IProtocol> void addPushCallback(PushCallBack<E> callback);

    <E extends IProtocol> void removePushCallback(PushCallBack<E> callback);

    long getBytesReceived();

    long getBytesSent();

    InetSocketAddress getRemoteAddress();

    boolean isConnected();

    void reset();

    /**
     * The auth result arrives through the callback; the method itself returns nothing.
     */
    void sendAuth(String authData, ResultCallback10 callback);

    void setBackground(boolean isBackground);

    void setConnStatManager(LinkdConnStatManager connStatManager);

    void setConnectionListener(ConnectionListener connectionListener);

    void setHandshakeListener(IntCallback handshakeListener);

    void setHost(String host);

    void setPaused(boolean isPaused);

    void setPriorities(int[] priorities);

    void setPushListener(PushListener pushListener);

    void setRoutes(int[] ipList, int[] portList);

    /**
     * The five int options are positional, and their meaning is left to the implementation.
     */
    void setSocketOptions(int i, int i2, int i3, int i4, int i5);

    void setStatListener(StatManager2 statManager);

    void setStatListenerRef(StatListener statListener);

    void setSyncListener(LogoutCallback syncListener);

    void setTimeoutPolicy(AudioListener audioListener);

    void setTimeoutPolicyAlt(AudioListener audioListener);

    void setWeights(int[] weightList);

    int getErrorCode();

    Map<String, String> getExtras();

    int getSendQueueSize();

    boolean sendPacket(SafeWakeLock safeWakeLock);
}
