/*
 * Contract for a voice service connection. Callers configure it through a call config, per-session
 * configs keyed by a session id string, a range, credentials with a result callback, and an
 * overwall client. They query its state, send IProtocol messages or requests, and register push
 * callbacks typed to a protocol subtype. A VoiceServiceListener receives state transitions along
 * with numeric event, progress and result notifications. Apart from setListener, each
 * configuration, registration and send method returns a boolean.
 */
package sg.cymeza.voicechat;

import sg.cymeza.voicechat.protox.api.YYPushCallback;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.PushCallBack;
import sg.cymeza.voicechat.svcapi.RequestCallback;
import sg.cymeza.voicechat.titan.antiban.config.OverwallRequestClient;

public interface VoiceService {
    boolean setCallConfig(OnIndexChangedListener config);
    /**
     * Session configs are keyed by sessionId; set, update and remove all address the same key.
     */
    boolean setSessionConfig(String sessionId, SessionConfig config);
    boolean updateSessionConfig(String sessionId, SessionConfig config);
    boolean removeSessionConfig(String sessionId);
    void setListener(VoiceServiceListener listener);
    boolean setRange(int min, int max);
    boolean isReady();
    boolean isConnected();
    boolean isRunning();
    boolean setCredentials(String key, String secret, ReportResultCallback callback);
    boolean setOverwallClient(OverwallRequestClient.ConnectStateListenerAdapter client);
    int getState();
    boolean sendMessage(IProtocol message);
    <E extends IProtocol> boolean registerPushCallback(PushCallBack<E> callback);
    <E extends IProtocol> boolean unregisterPushCallback(PushCallBack<E> callback);
    <E extends IProtocol> boolean registerYyPushCallback(int uri, YYPushCallback<E> callback);
    <E extends IProtocol> boolean sendRequest(IProtocol request, RequestCallback<E> callback);
    <E extends IProtocol> boolean sendRequestWithOptions(IProtocol request, RequestCallback<E> callback, RequestOptions options);
    LinkdConnection getStatus();
    NativeImApi getChannel();
    Object getConnection();
    int getRetryCount();
    int getLastError();
    int[] getSupportedIds();
    /**
     * Receives notifications as raw ints only, with no protocol objects.
     */
    interface VoiceServiceListener {
        /**
         * The new state comes first and the previous state second.
         */
        void onStateChanged(int state, int oldState);
        void onEvent(int a, int b, int c, int d, int e);
        void onProgress(int remaining, int total, int current, int step);
        void onResult(int arg0, int arg1, int arg2, int arg3);
    }
}
