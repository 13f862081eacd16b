/*
 * A continuation resolves a token for a key and scope. It first waits on the instance id, then
 * returns the stored token as a finished task when f(token) is false. Otherwise it starts one
 * request per key and scope pair, or joins the one already pending, so concurrent callers share a
 * single task.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.tasks.Task;

import android.util.Log;
import android.util.Pair;

import com.google.firebase.iid.FirebaseInstanceId;

public final class TokenFetcher implements TaskContinuation {
    public final FirebaseInstanceId instanceId;
    public final String requestKey;
    public final String requestScope;

    public TokenFetcher(FirebaseInstanceId firebaseInstanceId, String str, String str2) {
        this.instanceId = firebaseInstanceId;
        this.requestKey = str;
        this.requestScope = str2;
    }

    @Override // sg.cymeza.voicechat.TaskContinuation
    public final Object then(Task liveStringData) {
        FirebaseInstanceId firebaseInstanceId = this.instanceId;
        String key = this.requestKey;
        String scope = this.requestScope;
        String id;
        // An InterruptedException here is rethrown as IllegalStateException, so the interrupt
        // surfaces as a failure.
        try {
            FirebaseInstanceId.d.v(firebaseInstanceId.y.w());
            id = (String) FirebaseInstanceId.y(firebaseInstanceId.u.getId());
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        com.google.firebase.iid.z.z_2 token = firebaseInstanceId.b(key, scope);
        if (!firebaseInstanceId.f(token)) {
            // Only the token text is wrapped, and no request is made.
            return Tasks.forResult(new TokenResult(token.z));
        }
        PendingRequestRegistry registry = firebaseInstanceId.v;
        TokenRequest request = new TokenRequest(firebaseInstanceId, id, key, scope, token);
        Task pending;
        // Join an in-flight request for the same key and scope, or start a new one
        synchronized (registry) {
            // Pair compares both members with equals, so equal key and scope strings map to the
            // same registry entry.
            Pair pair = new Pair<>(key, scope);
            pending = (Task) registry.pendingRequests.getOrDefault(pair, null);
            if (pending != null) {
                // Level 3 is Log.DEBUG; the message is built only when debug logging is on.
                if (Log.isLoggable("FirebaseInstanceId", 3)) {
                    String pairText = String.valueOf(pair);
                    int length = pairText.length();
                    Log.d("FirebaseInstanceId",
                            new StringBuilder(length + 29).append("Joining ongoing request for: ").append(pairText).toString());
                }
            } else {
                if (Log.isLoggable("FirebaseInstanceId", 3)) {
                    String pairText = String.valueOf(pair);
                    int length = pairText.length();
                    Log.d("FirebaseInstanceId",
                            new StringBuilder(length + 24).append("Making new request for: ").append(pairText).toString());
                }
                // The task stored and returned is the one with PendingRequestCleanup attached on
                // the registry executor, not the raw request task.
                pending = request.start().continueWith(registry.executor, new PendingRequestCleanup(registry, pair));
                registry.pendingRequests.put(pair, pending);
            }
        }
        // Both branches return the registry's task, so every caller for the pair gets the same
        // result.
        return pending;
    }
}
