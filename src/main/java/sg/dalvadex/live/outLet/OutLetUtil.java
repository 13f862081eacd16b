/*
 * Sends protocol requests through the VoiceService engine held by SessionManager2, always with the
 * same options: priority 2, acknowledgement required, resend when the network changes, and a
 * resend timeout from NetworkTimeouts.getTimeout(false). requestWithUICallback returns the
 * engine's result and request discards it; both send nothing when no engine is present.
 * CleanableRequestUICallback wraps a UI callback so its owner can detach it while a request is
 * still pending.
 */
package sg.dalvadex.live.outLet;

import sg.cymeza.voicechat.NetworkTimeouts;
import sg.cymeza.voicechat.RequestOptions;
import sg.cymeza.voicechat.SessionManager2;
import sg.cymeza.voicechat.VoiceService;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.RequestUICallback;
import sg.dalvadex.live.common.base.callback.RequestAssignCallback;

public abstract class OutLetUtil {

    public static <E extends IProtocol> boolean requestWithUICallback(
            IProtocol request,
            RequestUICallback<E> callback
    ) {
        RequestOptions.Builder builder = new RequestOptions.Builder();
        builder.priority = 2;
        builder.needAck = true;
        builder.resendWhenNetworkChanged = true;
        builder.resendTimeout = NetworkTimeouts.getTimeout(false);
        RequestOptions opts = builder.build();
        VoiceService engine = SessionManager2.getInstance().engine;
        if(null != engine) {
            return engine.sendRequestWithOptions(request, callback, opts);
        }
        // false can also mean nothing was sent because no engine exists.
        return false;
    }

    public static void request(IProtocol request, RequestAssignCallback callback) {
        RequestOptions.Builder builder = new RequestOptions.Builder();
        builder.priority = 2;
        builder.needAck = true;
        builder.resendWhenNetworkChanged = true;
        builder.resendTimeout = NetworkTimeouts.getTimeout(false);
        RequestOptions opts = builder.build();
        VoiceService engine = SessionManager2.getInstance().engine;
        // With no engine, the callback is never invoked, so a caller waiting on it gets neither a
        // response nor a timeout.
        if(null != engine) {
             engine.sendRequestWithOptions(request, callback, opts);
        }
    }


    /**
     * A request UI callback that can be cleared safely.
     */
    public static class CleanableRequestUICallback<E extends IProtocol>
            extends RequestUICallback<E> {

        public CleanableRequestUICallback(RequestUICallback<E> callback) {
            proxy = callback;
        }

        /**
         * Declared volatile so that a clean() on one thread is seen by the thread delivering the
         * response.
         */
        private volatile RequestUICallback<E> proxy;

        public void clean() {
            proxy = null;
        }

        @Override
        public void onUIResponse(E response) {
            // proxy is read once into a local, so a clean() between the check and the call cannot
            // cause a null dereference; after clean, responses are dropped.
            RequestUICallback<E> callback = proxy;
            if (callback != null) {
                callback.onUIResponse(response);
            }
        }

        @Override
        public void onUITimeout() {
            // Uses the same single read as onUIResponse, so a timeout after clean is ignored.
            RequestUICallback<E> callback = proxy;
            if (callback != null) {
                callback.onUITimeout();
            }
        }
    }
}
