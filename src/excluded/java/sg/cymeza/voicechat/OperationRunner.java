/*
 * Runs a VKAbstractOperation that must also be a com.vk.sdk.api.httpClient.v, or the cast throws
 * ClassCastException. It stores a shared ExecutorService in the operation's field w and passes the
 * Executing state. Unless the request's flag w is set, it keeps the result of x.z(request) in a,
 * or any IOException in u, and then passes Finished.
 */
package sg.cymeza.voicechat;

import com.vk.sdk.api.httpClient.VKAbstractOperation;

import java.io.IOException;
import java.util.concurrent.ExecutorService;

public final class OperationRunner implements Runnable {
    public final VKAbstractOperation operation;

    public OperationRunner(VKAbstractOperation operation) {
        this.operation = operation;
    }

    @Override
    public final void run() {
        VKAbstractOperation operation2 = this.operation;
        ExecutorService executor = com.vk.sdk.api.httpClient.x.y;
        com.vk.sdk.api.httpClient.v httpOperation = (com.vk.sdk.api.httpClient.v) operation2;
        httpOperation.w = executor;
        httpOperation.z(VKAbstractOperation.VKOperationState.Executing);
        try {
            com.vk.sdk.api.httpClient.x.z request = httpOperation.v;
            if (request.w) {
                return;
            }
            httpOperation.a = com.vk.sdk.api.httpClient.x.z(request);
        } catch (IOException e) {
            httpOperation.u = e;
        }
        httpOperation.z(VKAbstractOperation.VKOperationState.Finished);
    }
}
