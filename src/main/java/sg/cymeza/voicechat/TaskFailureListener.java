/*
 * Completion listener that forwards only failure to a TaskCompletionSource. On an unsuccessful
 * task it tries to set the task's exception, and a successful task leaves the source untouched.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.tasks.Task;

public final class TaskFailureListener implements com.google.android.gms.tasks.OnCompleteListener {
  public final com.google.android.gms.tasks.TaskCompletionSource completer;

  public TaskFailureListener(com.google.android.gms.tasks.TaskCompletionSource completer) {
    this.completer = completer;
  }

  @Override
  public final void onComplete(Task task) {
    if (!task.isSuccessful()) {
      Exception e = task.getException();
      // trySetException returns false rather than throwing when the source is already complete.
      completer.trySetException(e);
    }
  }
}
