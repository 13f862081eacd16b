/*
 * Records one method invocation per completed Task and hands it to the manager's handler as
 * message 18. onComplete first checks the manager flag, the root telemetry configuration and the
 * client's type. It then maps the task outcome to status and error codes and optionally attaches
 * timing. getTelemetryConfig applies the per-connection configuration: an allowlist or
 * disallowlist on clientId, plus a cap on the context's invocationCount.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.tasks.Task;

import android.os.Handler;
import android.os.SystemClock;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.RootTelemetryConfiguration;

public final class TelemetryReporter implements TaskCompleteListener {
    public final ClientHandler manager;
    public final int clientId;
    public final ApiClientKey apiKey;
    /**
     * Must be positive for timing to be recorded; when it is, it is passed as the invocation's
     * fourth argument.
     */
    public final long timeoutMillis;
    /**
     * An elapsedRealtime reading; onComplete subtracts it from the current reading to get the
     * latency.
     */
    public final long startRealtimeMillis;

    public TelemetryReporter(ClientHandler manager, int clientId, ApiClientKey apiKey, long timeoutMillis, long startRealtimeMillis) {
        this.manager = manager;
        this.clientId = clientId;
        this.apiKey = apiKey;
        this.timeoutMillis = timeoutMillis;
        this.startRealtimeMillis = startRealtimeMillis;
    }

    public static ConnectionTelemetryConfiguration getTelemetryConfig(
            ClientContext clientContext, com.google.android.gms.common.internal.y client, int clientId) {
        ConnectionTelemetryConfiguration config = client.D();
        // A missing configuration or disabled method telemetry means nothing is logged for this
        // call.
        if (config == null || !config.getMethodInvocationTelemetryEnabled()) {
            return null;
        }
        int[] allowlist = config.getMethodInvocationMethodKeyAllowlist();
        // A present allowlist decides alone: clientId must appear in it, and the disallowlist is
        // not consulted.
        if (allowlist != null) {
            boolean found = false;
            for (int v : allowlist) {
                if (v == clientId) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                return null;
            }
        } else {
            int[] disallowlist = config.getMethodInvocationMethodKeyDisallowlist();
            if (disallowlist != null) {
                boolean blocked = false;
                for (int v : disallowlist) {
                    if (v == clientId) {
                        blocked = true;
                        break;
                    }
                }
                if (blocked) {
                    return null;
                }
            }
        }
        // Caps logging per client context: with a maximum of 3, counts 0 to 2 return the config
        // and 3 or more return null.
        if (clientContext.invocationCount < config.getMaxMethodInvocationsLogged()) {
            return config;
        }
        return null;
    }

    @Override
    public final void onComplete(Task task) {
        if (!manager.shouldReportTelemetry()) {
            return;
        }
        RootTelemetryConfiguration rootConfig = TelemetryConfigHolder.getInstance().rootConfig;
        // A null root configuration does not block reporting; the defaults below are used instead.
        if (rootConfig != null && !rootConfig.getMethodInvocationTelemetryEnabled()) {
            return;
        }
        ClientContext clientContext = (ClientContext) manager.clients.get(apiKey);
        // Only clients of type y are reported; any other client, or an apiKey with no context,
        // ends the method silently.
        if (clientContext == null || !(clientContext.client instanceof com.google.android.gms.common.internal.y)) {
            return;
        }
        com.google.android.gms.common.internal.y client = (com.google.android.gms.common.internal.y) clientContext.client;
        boolean timingEnabled = timeoutMillis > 0;
        int protoEnum = client.p;
        int batchPeriodMs = 5000;
        int maxInvocationsPerBatch = 100;
        int version = 0;
        if (rootConfig != null) {
            timingEnabled = timingEnabled && rootConfig.getMethodTimingTelemetryEnabled();
            batchPeriodMs = rootConfig.getBatchPeriodMillis();
            maxInvocationsPerBatch = rootConfig.getMaxMethodInvocationsInBatch();
            version = rootConfig.getVersion();
            // When this branch applies, the per-connection configuration overrides the root one.
            // Its timing flag replaces the root timing flag, its logged-invocation cap becomes the
            // batch cap, and a null result drops the report.
            if (client.A != null && !client.g()) {
                ConnectionTelemetryConfiguration telConfig = getTelemetryConfig(clientContext, client, clientId);
                if (telConfig == null) {
                    return;
                }
                timingEnabled = telConfig.getMethodTimingTelemetryEnabled() && timeoutMillis > 0;
                maxInvocationsPerBatch = telConfig.getMaxMethodInvocationsLogged();
            }
        }
        int statusCode;
        int errorCode;
        if (task.isSuccessful()) {
            statusCode = 0;
            errorCode = 0;
        } else if (task.isCanceled()) {
            statusCode = 100;
            errorCode = -1;
        } else {
            Exception e = task.getException();
            if (e instanceof ApiException) {
                Status status = ((ApiException) e).getStatus();
                statusCode = status.getStatusCode();
                ConnectionResult connResult = status.getConnectionResult();
                // A Status without a ConnectionResult also yields error code -1.
                errorCode = connResult != null ? connResult.getErrorCode() : -1;
            } else {
                statusCode = 101;
                errorCode = -1;
            }
        }
        long timeMillis = 0;
        long timeNanos = 0;
        int realtimeMillis = -1;
        // Without timing, both time fields stay 0 and the latency stays -1.
        if (timingEnabled) {
            timeMillis = System.currentTimeMillis();
            // Narrowed to int, so an elapsed time above Integer.MAX_VALUE milliseconds (about 24.8
            // days) wraps.
            realtimeMillis = (int) (SystemClock.elapsedRealtime() - startRealtimeMillis);
            timeNanos = timeoutMillis;
        }
        MethodInvocation invocation = new MethodInvocation(clientId, statusCode, errorCode, timeNanos, timeMillis, null, null, protoEnum, realtimeMillis);
        InvocationReport batch = new InvocationReport(invocation, version, batchPeriodMs, maxInvocationsPerBatch);
        Handler h = manager.handler;
        // The report is delivered later through the handler; onComplete does not wait for it.
        h.sendMessage(h.obtainMessage(18, batch));
    }
}
