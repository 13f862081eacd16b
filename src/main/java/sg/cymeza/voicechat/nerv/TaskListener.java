/*
 * Callbacks for a task identified by seq: start, progress with transferred and total counts,
 * completion, an error code, and integer-keyed statistics.
 */
package sg.cymeza.voicechat.nerv;

import java.util.HashMap;

public abstract class TaskListener {

    public abstract void OnStart(int seq);

    public abstract void OnProgress(int seq, byte process, long transferred, long total);

    public abstract void OnCompleted(int seq);

    public abstract void OnError(int seq, int errorCode);

    public abstract void OnStatistics(int seq, HashMap<Integer, String> stats);
}
