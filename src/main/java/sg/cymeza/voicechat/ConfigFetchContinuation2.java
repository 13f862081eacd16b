package sg.cymeza.voicechat;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Ends a remote config fetch chain with a null result once the fetch succeeded; also joins two strings into a builder. */
public final class ConfigFetchContinuation2 implements SuccessContinuation<Object, Void> {

    public static StringBuilder concat(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    @Override
    public Task<Void> then(Object fetchResponse) {
        return Tasks.forResult(null);
    }
}
