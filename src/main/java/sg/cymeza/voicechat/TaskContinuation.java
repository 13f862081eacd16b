package sg.cymeza.voicechat;

import com.google.android.gms.tasks.Task;

import java.io.IOException;

import org.json.JSONException;

/**
 * Maps a finished Play services Task to a follow-up result; then may throw IOException or
 * JSONException.
 */
public interface TaskContinuation<TResult, TContinuationResult> {
    TContinuationResult then(Task<TResult> task) throws IOException, JSONException;
}
