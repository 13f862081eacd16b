/*
 * Holds a label, an active flag and a message target. On construction it posts a TimeoutTask for
 * itself to run after 3000 ms, so the executor must be a HandlerExecutor4 or the cast throws.
 */
package sg.cymeza.voicechat;

public final class TimeoutGuard {

  public boolean enabled;
  public final MessageCallback3 target;

  public final boolean active;
  public final String label;

  public TimeoutGuard(boolean enabled, String label, ReportSamplingDelegate handler, ExecutorHolder3 executor) {
    this.active = enabled;
    this.label = label;
    this.target = handler;
    TimeoutTask callback = new TimeoutTask(this);
    ((HandlerExecutor4) executor).postDelayed(3000L, callback);
  }

}
