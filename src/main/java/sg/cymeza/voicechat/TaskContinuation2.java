package sg.cymeza.voicechat;

import bolts.Task;

/**
 * Derives a continuation result from the task of the previous step (a bolts Task).
 */
public interface TaskContinuation2<TTaskResult, TContinuationResult> {
    TContinuationResult then(Task<TTaskResult> task);
}
