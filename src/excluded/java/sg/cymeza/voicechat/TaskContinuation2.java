package sg.cymeza.voicechat;

/**
 * Derives a continuation result from the ResultTask of the previous step.
 */
public interface TaskContinuation2<TTaskResult, TContinuationResult> {
    TContinuationResult then(ResultTask<TTaskResult> task);
}
