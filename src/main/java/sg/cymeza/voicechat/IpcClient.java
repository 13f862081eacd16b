package sg.cymeza.voicechat;

import java.util.concurrent.ConcurrentHashMap;

import sg.cymeza.voicechat.svcapi.RequestCallback;

/** UI-process end of the IPC bridge to YYService: the requests still waiting for an answer, by callback code. */
public final class IpcClient {
    private static volatile IpcClient instance;

    public final ConcurrentHashMap<Integer, PendingRequest> requestCallbacks = new ConcurrentHashMap<>();

    public static IpcClient getInstance() {
        if (instance == null) {
            synchronized (IpcClient.class) {
                if (instance == null) {
                    instance = new IpcClient();
                }
            }
        }
        return instance;
    }

    /** A request sent to the service process, with the callback that gets its answer. */
    public static final class PendingRequest {
        public final RequestCallback<?> callback;

        public PendingRequest(RequestCallback<?> callback) {
            this.callback = callback;
        }
    }
}
