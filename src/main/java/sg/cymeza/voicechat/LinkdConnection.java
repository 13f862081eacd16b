package sg.cymeza.voicechat;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.Map;

import sg.cymeza.voicechat.sdk.network.stat.LinkdConnStatManager;
import sg.cymeza.voicechat.sdk.stat.StatManager2;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.PushCallBack;
import sg.cymeza.voicechat.svcapi.RequestCallback;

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

    void setSyncListener(ResultListener10 syncListener);

    void setTimeoutPolicy(AudioListener audioListener);

    void setTimeoutPolicyAlt(AudioListener audioListener);

    void setWeights(int[] weightList);

    int getErrorCode();

    Map<String, String> getExtras();

    int getSendQueueSize();

    /**
     * Sends a keep-alive ping under the given wake lock. Implementations name it sendPacket or
     * sendPing; each of the two answers through the other.
     */
    default boolean sendPacket(SafeWakeLock safeWakeLock) {
        return sendPing(safeWakeLock);
    }

    default boolean sendPing(SafeWakeLock safeWakeLock) {
        return sendPacket(safeWakeLock);
    }

    /** Sends one protocol; implementations name it sendProtocol or sendPacket. */
    default boolean sendProtocol(IProtocol protocol) {
        return sendPacket(protocol);
    }

    default boolean sendPacket(IProtocol protocol) {
        return sendProtocol(protocol);
    }

    /** A request that expects no response goes out as sendProtocol(p). */
    @Override
    default boolean send(IProtocol request) {
        return sendProtocol(request);
    }

    /** Sends with a send mode (0 default, 3/4 alternates); a connection without send modes sends as sendProtocol(p). */
    default boolean sendProtocol(IProtocol protocol, int sendMode) {
        return sendProtocol(protocol);
    }

    /** Listens to the link state (0 disconnected, 2 connected) through the connection-state listeners. */
    default void addStateListener(OnIndexChangedListener listener) {
        setTimeoutPolicy(LinkdStateListenerAdapter.of(listener));
    }

    default void removeStateListener(OnIndexChangedListener listener) {
        AudioListener adapter = LinkdStateListenerAdapter.remove(listener);
        if (adapter != null) {
            setTimeoutPolicyAlt(adapter);
        }
    }

    /** Sends an encoded buffer under a sequence id; implementations name it sendBuffer or sendRawWithOptions. */
    default <E extends IProtocol> void sendBuffer(ByteBuffer buffer, int seq, RequestCallback<E> callback, RequestOptions options) {
        sendRawWithOptions(buffer, seq, callback, options);
    }

    default <E extends IProtocol> void sendRawWithOptions(ByteBuffer buffer, int seq, RequestCallback<E> callback, RequestOptions options) {
        sendBuffer(buffer, seq, callback, options);
    }

    boolean isReady();

    int nextSeq();

    boolean sendWithPriority(IProtocol protocol, int priority);

    <E extends IProtocol> void sendRequestWithFlag(IProtocol protocol, RequestCallback<E> callback, boolean flag);

    <E extends IProtocol> void sendWithOptions(IProtocol protocol, RequestCallback<E> callback, RequestOptions options);

    /** Withdraws pending sends of this uri; implementations name it cancelSendWithUri or onSyncRequest. */
    default void cancelSendWithUri(int uri) {
        onSyncRequest(uri);
    }

    default void onSyncRequest(int uri) {
        cancelSendWithUri(uri);
    }

    /** Withdraws the pending send of this uri and seq; implementations name it cancelSend or notifyUpdate. */
    default void cancelSend(int uri, int seq) {
        notifyUpdate(uri, seq);
    }

    default void notifyUpdate(int uri, int seq) {
        cancelSend(uri, seq);
    }
}
