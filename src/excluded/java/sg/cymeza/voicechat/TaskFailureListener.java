package sg.cymeza.voicechat;

import com.google.android.gms.tasks.Task;

public final class TaskFailureListener implements TaskListener {
  public final TaskResultSource completer;

  public TaskFailureListener(TaskResultSource completer) {
    this.completer = completer;
  }

  /**
   * Only failures reach the completer. A successful task leaves it untouched.
   */
  @Override
  public final void onComplete(Task task) {
    if (!task.isSuccessful()) {
      Exception e = task.getException();
      completer.trySetException(e);
    }
  }
}
