/*
 * Sends API calls to the client's request manager instead of running them on the spot. execute
 * wraps each call in a runner and a ClientRequest and posts it to the manager's handler as message
 * 4. getLooper returns the client's looper.
 */
package sg.cymeza.voicechat;

import android.os.Handler;
import android.os.Looper;

public final class ApiClientAdapter extends UnsupportedConnectionlessClient {
    public final com.google.android.gms.common.api.y apiClient;
    
    public ApiClientAdapter(com.google.android.gms.common.api.y apiClient) {
        this.apiClient = apiClient;
    }
    
    @Override
    public final <A, T extends com.google.android.gms.common.api.internal.z<? extends StatusResult, A>> T execute(T call) {
        com.google.android.gms.common.api.y client = apiClient;
        call.d();
        ApiRequestManager manager = client.d;
        ApiCallRunner runner = new ApiCallRunner((PendingApiCall) call);
        // The manager's request counter is read when the call is queued, and that value goes with
        // the request.
        ClientRequest request = new ClientRequest(runner, manager.requestCounter.get(), client);
        Handler handler = manager.handler;
        handler.sendMessage(handler.obtainMessage(4, request));
        // The same call object goes back to the caller at once, while its work runs later on the
        // handler's looper.
        return call;
    }
    
    @Override
    public final Looper getLooper() {
        return apiClient.u;
    }
}
