package sg.cymeza.voicechat;

import sg.cymeza.voicechat.protox.api.YYPushCallback;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.PushCallBack;
import sg.cymeza.voicechat.svcapi.RequestCallback;
import sg.cymeza.voicechat.titan.antiban.config.OverwallRequestClient;

/**
 * The protocol engine of SessionManager2 over the service process's linkd connection: requests,
 * one-way sends and push registrations go to the connection (getStatus), the login channel is
 * getChannel. Settings that only the native engine takes are refused.
 */
public final class LinkdVoiceService implements VoiceService {
    private final LinkdConnection linkd;
    private final NativeImApi channel;
    private volatile VoiceServiceListener listener;

    public LinkdVoiceService(LinkdConnection linkd, NativeImApi channel) {
        this.linkd = linkd;
        this.channel = channel;
    }

    @Override
    public boolean setCallConfig(OnIndexChangedListener config) {
        linkd.addStateListener(config);
        return true;
    }

    @Override
    public boolean setSessionConfig(String sessionId, SessionConfig config) {
        return false;
    }

    @Override
    public boolean updateSessionConfig(String sessionId, SessionConfig config) {
        return false;
    }

    @Override
    public boolean removeSessionConfig(String sessionId) {
        return false;
    }

    @Override
    public void setListener(VoiceServiceListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean setRange(int min, int max) {
        return false;
    }

    @Override
    public boolean isReady() {
        return linkd.isReady();
    }

    @Override
    public boolean isConnected() {
        return linkd.isConnected();
    }

    @Override
    public boolean isRunning() {
        return linkd.isConnecting() || linkd.isConnected();
    }

    @Override
    public boolean setCredentials(String key, String secret, ReportResultCallback callback) {
        return false;
    }

    @Override
    public boolean setOverwallClient(OverwallRequestClient.ConnectStateListenerAdapter client) {
        return false;
    }

    @Override
    public int getState() {
        return linkd.isConnected() ? 2 : linkd.isConnecting() ? 1 : 0;
    }

    @Override
    public boolean sendMessage(IProtocol message) {
        return linkd.sendProtocol(message);
    }

    @Override
    public <E extends IProtocol> boolean registerPushCallback(PushCallBack<E> callback) {
        linkd.addPushCallback(callback);
        return true;
    }

    @Override
    public <E extends IProtocol> boolean unregisterPushCallback(PushCallBack<E> callback) {
        linkd.removePushCallback(callback);
        return true;
    }

    @Override
    public <E extends IProtocol> boolean registerYyPushCallback(int uri, YYPushCallback<E> callback) {
        return false;
    }

    @Override
    public <E extends IProtocol> boolean sendRequest(IProtocol request, RequestCallback<E> callback) {
        linkd.sendRequest(request, callback);
        return true;
    }

    @Override
    public <E extends IProtocol> boolean sendRequestWithOptions(IProtocol request, RequestCallback<E> callback, RequestOptions options) {
        if (options == null) {
            return sendRequest(request, callback);
        }
        linkd.sendWithOptions(request, callback, options);
        return true;
    }

    @Override
    public LinkdConnection getStatus() {
        return linkd;
    }

    @Override
    public NativeImApi getChannel() {
        return channel;
    }

    @Override
    public Object getConnection() {
        return linkd;
    }

    @Override
    public int getRetryCount() {
        return 0;
    }

    @Override
    public int getLastError() {
        return linkd.getErrorCode();
    }

    @Override
    public int[] getSupportedIds() {
        return new int[0];
    }
}
