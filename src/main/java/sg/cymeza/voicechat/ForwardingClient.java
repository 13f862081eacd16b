/*
 * Decorator over a LinkdConnection. Every interface method is final and passes its arguments
 * straight to the wrapped LinkdStateManager, returning its result unchanged, so sending, routing,
 * listener registration, stats and lifecycle behave exactly as the delegate does. The class adds
 * no state, locking or checks of its own. Subclasses can add members but cannot change any
 * forwarded call.
 */
package sg.cymeza.voicechat;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.Map;

import sg.cymeza.voicechat.sdk.network.stat.LinkdConnStatManager;
import sg.cymeza.voicechat.sdk.stat.StatManager2;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.PushCallBack;
import sg.cymeza.voicechat.svcapi.RequestCallback;

public abstract class ForwardingClient implements LinkdConnection {
    /**
     * Set at construction and never replaced, so all calls reach the same connection for the
     * object's lifetime; if it were null, the first forwarded call would throw
     * NullPointerException.
     */
    public final LinkdConnection delegate;

    /**
     * Accepts LinkdStateManager specifically, although the field is typed as the LinkdConnection
     * interface that it implements.
     */
    public ForwardingClient(LinkdStateManager linkdStateManager) {
        this.delegate = linkdStateManager;
    }

    /**
     * The boolean comes from the delegate; this layer neither retries nor queues when it is false.
     */
    @Override
    public final boolean sendProtocol(IProtocol iProtocol) {
        return delegate.sendProtocol(iProtocol);
    }

    @Override
    public final InetSocketAddress getRemoteAddress() {
        return delegate.getRemoteAddress();
    }

    /**
     * The type parameter E only flows through to the callback; no response type is checked here.
     */
    @Override
    public final <E extends IProtocol> void sendRequest(IProtocol iProtocol, RequestCallback<E> requestCallback) {
        delegate.sendRequest(iProtocol, requestCallback);
    }

    /**
     * The five ints are forwarded in the same order, without range checks.
     */
    @Override
    public final void setSocketOptions(int i2, int i3, int i4, int i5, int i6) {
        delegate.setSocketOptions(i2, i3, i4, i5, i6);
    }

    @Override
    public final int getSendQueueSize() {
        return delegate.getSendQueueSize();
    }

    @Override
    public final void setStatListener(StatManager2 statManager) {
        delegate.setStatListener(statManager);
    }

    /**
     * This layer does not acquire or release the wake lock; it only passes the object on.
     */
    @Override
    public final boolean sendPacket(SafeWakeLock safeWakeLock) {
        return delegate.sendPacket(safeWakeLock);
    }

    @Override
    public final <E extends IProtocol> void sendRequestWithFlag(IProtocol iProtocol, RequestCallback<E> requestCallback, boolean flag) {
        delegate.sendRequestWithFlag(iProtocol, requestCallback, flag);
    }

    /**
     * The array reference is passed on without copying, so the delegate sees later changes the
     * caller makes to it, if it keeps the reference.
     */
    @Override
    public final void setPriorities(int[] priorities) {
        delegate.setPriorities(priorities);
    }

    @Override
    public final long getBytesSent() {
        return delegate.getBytesSent();
    }

    @Override
    public final boolean isConnected() {
        return delegate.isConnected();
    }

    /**
     * ipList and portList are forwarded as two separate arrays, and their lengths are not compared
     * here.
     */
    @Override
    public final void setRoutes(int[] ipList, int[] portList) {
        delegate.setRoutes(ipList, portList);
    }

    /**
     * setTimeoutPolicy and setTimeoutPolicyAlt take the same argument type but forward to two
     * different delegate methods, so the one called matters.
     */
    @Override
    public final void setTimeoutPolicy(AudioListener audioListener) {
        delegate.setTimeoutPolicy(audioListener);
    }

    @Override
    public final long getBytesReceived() {
        return delegate.getBytesReceived();
    }

    @Override
    public final void setHandshakeListener(IntCallback intCallback) {
        delegate.setHandshakeListener(intCallback);
    }

    /**
     * No listener is stored in this class; each listener setter hands its argument only to the
     * delegate.
     */
    @Override
    public final void setPushListener(LinkdConnection.PushListener pushListener) {
        delegate.setPushListener(pushListener);
    }

    @Override
    public final void setStatListenerRef(LinkdConnection.StatListener statListener) {
        delegate.setStatListenerRef(statListener);
    }

    @Override
    public final <E extends IProtocol> void sendBuffer(ByteBuffer byteBuffer, int seq, RequestCallback<E> requestCallback, RequestOptions requestOptions) {
        delegate.sendBuffer(byteBuffer, seq, requestCallback, requestOptions);
    }

    @Override
    public final void setConnStatManager(LinkdConnStatManager linkdConnStatManager) {
        delegate.setConnStatManager(linkdConnStatManager);
    }

    @Override
    public final void setWeights(int[] weightList) {
        delegate.setWeights(weightList);
    }

    /**
     * Lifecycle calls go straight through, because this wrapper holds nothing of its own to reset
     * or close.
     */
    @Override
    public final void reset() {
        delegate.reset();
    }

    @Override
    public final void setSyncListener(ResultListener10 syncListener) {
        delegate.setSyncListener(syncListener);
    }

    @Override
    public final void sendAuth(String authData, ResultCallback10 callback) {
        delegate.sendAuth(authData, callback);
    }

    @Override
    public final void setPaused(boolean isPaused) {
        delegate.setPaused(isPaused);
    }

    @Override
    public final void setConnectionListener(LinkdConnection.ConnectionListener connectionListener) {
        delegate.setConnectionListener(connectionListener);
    }

    @Override
    public final void setTimeoutPolicyAlt(AudioListener audioListener) {
        delegate.setTimeoutPolicyAlt(audioListener);
    }

    @Override
    public final int nextSeq() {
        return delegate.nextSeq();
    }

    @Override
    public final void setBackground(boolean isBackground) {
        delegate.setBackground(isBackground);
    }

    @Override
    public final boolean isReady() {
        return delegate.isReady();
    }

    /**
     * Closing here closes the shared delegate itself, not just this wrapper.
     */
    @Override
    public final void close() {
        delegate.close();
    }

    @Override
    public final boolean isConnecting() {
        return delegate.isConnecting();
    }

    /**
     * This layer keeps no record of registered push callbacks; adding and removing are separate
     * forwarded calls.
     */
    @Override
    public final <E extends IProtocol> void addPushCallback(PushCallBack<E> pushCallBack) {
        delegate.addPushCallback(pushCallBack);
    }

    @Override
    public final <E extends IProtocol> void sendWithOptions(IProtocol iProtocol, RequestCallback<E> requestCallback, RequestOptions requestOptions) {
        delegate.sendWithOptions(iProtocol, requestCallback, requestOptions);
    }

    @Override
    public final boolean sendWithPriority(IProtocol iProtocol, int priority) {
        return delegate.sendWithPriority(iProtocol, priority);
    }

    @Override
    public final void setHost(String host) {
        delegate.setHost(host);
    }

    @Override
    public final <E extends IProtocol> void removePushCallback(PushCallBack<E> pushCallBack) {
        delegate.removePushCallback(pushCallBack);
    }

    @Override
    public final int getErrorCode() {
        return delegate.getErrorCode();
    }

    @Override
    public final void onSyncRequest(int uri) {
        delegate.onSyncRequest(uri);
    }

    @Override
    public final void notifyUpdate(int uri, int seq) {
        delegate.notifyUpdate(uri, seq);
    }

    /**
     * Returns whatever map the delegate returns; it is not copied here.
     */
    @Override
    public final Map<String, String> getExtras() {
        return delegate.getExtras();
    }
}
