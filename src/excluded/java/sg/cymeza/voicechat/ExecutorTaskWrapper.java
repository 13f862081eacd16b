/*
 * Adapts a continuation so that each call to then passes it, with the task, the listener holder
 * and the executor, to TaskHandle.dispatchContinuation; then always returns null.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.Executor;

public final class ExecutorTaskWrapper implements TaskContinuation2 {

  public final TaskContinuation2 delegate;
  public final Executor executor;
  public final TaskListenerHolder policy;

  public ExecutorTaskWrapper(TaskContinuation2 continuation, TaskListenerHolder policy, Executor executor) {
    this.policy = policy;
    this.delegate = continuation;
    this.executor = executor;
  }

  @Override
  public final Object then(TaskHandle task) {
    TaskHandle.dispatchContinuation(delegate, task, policy, executor);
    return null;
  }
}
