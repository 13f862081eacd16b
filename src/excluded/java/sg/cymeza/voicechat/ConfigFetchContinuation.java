/*
 * Continues a Remote Config fetch once the installation ID task and the auth token task have
 * finished. The ID task is checked first, then the token task. If either failed, the result is
 * gcb.w applied to a FirebaseRemoteConfigClientException that wraps that task's exception, and the
 * handler's fetch is never called. If both succeeded, the handler's fetch receives the ID string,
 * the label from the token's StatsSnapshot, the fetch time and the custom params. The response's
 * status field then picks what is returned. The constructor takes the ID task before the token
 * task.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.tasks.Task;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import java.util.Date;
import java.util.Map;

public final class ConfigFetchContinuation implements TaskContinuation {
    public final ConfigFetchHandler fetchHandler;
    public final Task authTokenTask;
    public final Task installIdTask;
    public final Date fetchTime;
    public final Map customParams;

    public ConfigFetchContinuation(ConfigFetchHandler configFetchHandler, Task installIdTask, Task authTokenTask, Date date, Map map) {
        this.fetchHandler = configFetchHandler;
        this.installIdTask = installIdTask;
        this.authTokenTask = authTokenTask;
        this.fetchTime = date;
        this.customParams = map;
    }

    @Override // sg.cymeza.voicechat.TaskContinuation
    public final Object then(Task task) {
        ConfigFetchHandler.z fetchResponse;
        Object result;
        ConfigFetchHandler configFetchHandler = this.fetchHandler;
        Task installIdTask = this.installIdTask;
        if (!installIdTask.isSuccessful()) {
            result = gcb.w(new FirebaseRemoteConfigClientException("Firebase Installations failed to get installation ID for fetch.", installIdTask.getException()));
        } else {
            Task authTokenTask = this.authTokenTask;
            if (!authTokenTask.isSuccessful()) {
                result = gcb.w(new FirebaseRemoteConfigClientException("Firebase Installations failed to get installation auth token for fetch.", authTokenTask.getException()));
            } else {
                // The casts assume the ID task yields a String and the token task a StatsSnapshot.
                // A FirebaseRemoteConfigException from the fetch is returned through gcb.w instead
                // of being thrown out of then.
                try {
                    String installationId = (String) installIdTask.getResult();
                    String label = ((StatsSnapshot) authTokenTask.getResult()).getLabel();

                    fetchResponse = configFetchHandler.z(installationId, label, this.fetchTime, this.customParams);

                    // A non-zero z returns the response through gcb.v. Only zero chains a further
                    // task on the handler's x_3 executor field, with a CallbackBridge2 that wraps
                    // the same response.
                    if (fetchResponse.z != 0) {
                        result = gcb.v(fetchResponse);
                    } else {
                        result = configFetchHandler.v.w(fetchResponse.y).onSuccessTask(configFetchHandler.x_3, new CallbackBridge2(fetchResponse));
                    }
                } catch (FirebaseRemoteConfigException e) {
                    return gcb.w(e);
                }
            }
        }
        return result;
    }
}
