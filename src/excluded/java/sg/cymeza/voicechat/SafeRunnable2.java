package sg.cymeza.voicechat;

/**
 * Base runnable that calls the subclass's execute and hands any thrown Exception to an optional
 * TaskCompletionSource through trySetException, so the exception does not escape run.
 */
public abstract class SafeRunnable2 implements java.lang.Runnable {

  public TaskCompletionSource errorCallback;

  @Override
  public final void run() {
    try {
      execute();
    } catch (Exception exception) {
      // Without a callback, as after the no-argument constructor, the exception is dropped; Errors
      // are not caught at all.
      TaskCompletionSource callback = errorCallback;
      if (callback != null) {
        callback.trySetException(exception);
      }
    }
  }

  public SafeRunnable2() {
    super();
  }

  public SafeRunnable2(TaskCompletionSource errorCallback) {
    super();
    this.errorCallback = errorCallback;
  }

  public abstract void execute();
}
