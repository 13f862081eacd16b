package sg.cymeza.voicechat;

import android.os.Message;

import java.util.List;

/**
 * Matches a message still queued on the main thread that relaunches or re-creates an activity
 * (ActivityThread.H RELAUNCH_ACTIVITY 126, EXECUTE_TRANSACTION 159): a Resources NPE then comes from
 * that pending relaunch, so the crash is reported instead of killing the process. A match is
 * recorded in constraints.
 */
public final class ResourcesMessageMatcher {
    private static final int RELAUNCH_ACTIVITY = 126;
    private static final int EXECUTE_TRANSACTION = 159;

    public final List<String> constraints;

    public ResourcesMessageMatcher(List<String> constraints) {
        this.constraints = constraints;
    }

    public Boolean apply(Message message) {
        if (message == null) {
            return Boolean.FALSE;
        }
        if (message.what != RELAUNCH_ACTIVITY && message.what != EXECUTE_TRANSACTION) {
            return Boolean.FALSE;
        }
        if (message.getTarget() == null
                || !"android.app.ActivityThread$H".equals(message.getTarget().getClass().getName())) {
            return Boolean.FALSE;
        }
        constraints.add("pending main message what=" + message.what);
        return Boolean.TRUE;
    }
}
