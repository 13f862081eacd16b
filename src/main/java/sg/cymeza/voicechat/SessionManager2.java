package sg.cymeza.voicechat;

import android.os.SystemClock;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.PushCallBack;
import sg.cymeza.voicechat.svcapi.RequestCallback;

/**
 * The UI side of the protocol session: sends requests and registers push callbacks through the
 * engine (the link to the service process) and hands out sequence ids. Push callbacks added while
 * no engine is attached are registered when one is set.
 */
public final class SessionManager2 {

    public static final SessionManager2 instance = new SessionManager2();

    public volatile VoiceService engine;

    private final AtomicInteger seq = new AtomicInteger((int) SystemClock.elapsedRealtime());
    private final CopyOnWriteArrayList<PushCallBack<?>> pushCallbacks = new CopyOnWriteArrayList<>();

    private SessionManager2() {
    }

    public static SessionManager2 getInstance() {
        return instance;
    }

    public static SessionManager2 inst() {
        return instance;
    }

    public static SessionManager2 getInst() {
        return instance;
    }

    public synchronized void setEngine(VoiceService newEngine) {
        engine = newEngine;
        if (newEngine != null) {
            for (PushCallBack<?> callback : pushCallbacks) {
                newEngine.registerPushCallback(callback);
            }
        }
    }

    public int getSeqId() {
        return seq.incrementAndGet();
    }

    public int getStatus() {
        return getSeqId();
    }

    private static void failUnbound(RequestCallback<?> callback) {
        if (callback != null) {
            callback.onError(RequestCallback.ERR_SERVICE_DISCONNECT);
        }
    }

    public <E extends IProtocol> boolean sendRequest(IProtocol request, RequestCallback<E> callback) {
        VoiceService service = engine;
        if (service == null) {
            failUnbound(callback);
            return false;
        }
        return service.sendRequest(request, callback);
    }

    public <E extends IProtocol> boolean sendRequestDefault(IProtocol request, RequestCallback<E> callback) {
        return sendRequest(request, callback);
    }

    public <E extends IProtocol> boolean sendRequestWithOptions(IProtocol request, RequestCallback<E> callback, RequestOptions options) {
        VoiceService service = engine;
        if (service == null) {
            failUnbound(callback);
            return false;
        }
        return service.sendRequestWithOptions(request, callback, options);
    }

    public <E extends IProtocol> boolean sendRequestWithOptions(IProtocol request, RequestCallback<E> callback, int timeoutMs, boolean retry) {
        RequestOptions options = new RequestOptions.Builder().setTimeout(timeoutMs).setEnableRetry(retry).build();
        return sendRequestWithOptions(request, callback, options);
    }

    public boolean sendProtocol(IProtocol protocol) {
        VoiceService service = engine;
        return service != null && service.sendMessage(protocol);
    }

    public boolean send(IProtocol protocol) {
        return sendProtocol(protocol);
    }

    public synchronized <E extends IProtocol> boolean addCallBack(PushCallBack<E> callback) {
        if (callback == null) {
            return false;
        }
        pushCallbacks.addIfAbsent(callback);
        VoiceService service = engine;
        return service != null && service.registerPushCallback(callback);
    }

    public synchronized <E extends IProtocol> boolean removeCallBack(PushCallBack<E> callback) {
        pushCallbacks.remove(callback);
        VoiceService service = engine;
        return service != null && service.unregisterPushCallback(callback);
    }

    public <E extends IProtocol> boolean addPushCallBack(PushCallBack<E> callback) {
        return addCallBack(callback);
    }

    public <E extends IProtocol> boolean removePushCallBack(PushCallBack<E> callback) {
        return removeCallBack(callback);
    }
}
