/*
 * Declares a listener notified with a completed Task, which can also be cancelled.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.tasks.Task;

public interface TaskListener3<TResult> {
    public void onComplete(Task result);

    public void cancel();
}
