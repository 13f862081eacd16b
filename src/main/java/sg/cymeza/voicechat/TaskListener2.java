/*
 * Callbacks for a Task's lifecycle: start, progress with a byte and two long values, completion,
 * an int error code, and a statistics map keyed by integers.
 */
package sg.cymeza.voicechat;

import java.util.Map;

import sg.cymeza.voicechat.titan.nerv.task.Task;

public abstract interface TaskListener2 {
    public abstract void OnStart(final Task task);

    public abstract void OnProgress(final Task task, final byte b, final long l1, final long l2);

    public abstract void OnCompleted(final Task task);

    public abstract void OnError(final Task task, final int code);

    public abstract void OnStatistics(final Task task, final Map<Integer, String> m);
}
