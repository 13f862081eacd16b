/*
 * Holds an image producer behind a shared ExecutorGate. Each request is wrapped in an
 * AsyncRequestTask whose only real work, in deliverResult, is to log extras and then call the
 * delegate's produceResults with the original consumer and request state. loadData yields null and
 * release does nothing, so the task carries no data itself. Every access to the gate's queueing
 * flag and pendingTasks list holds the gate's monitor, which submission and cancellation both use.
 */
package sg.cymeza.voicechat;

public final class QueuedFetcher<T> implements ImageProducer<T> {
  public final ImageProducer<T> delegate;
  public final ExecutorGate queue;

  public QueuedFetcher(ImageProducer<T> delegate, ExecutorGate queue) {
    this.delegate = delegate;
    this.queue = queue;
  }

  @Override
  public final void produceResults(ImageConsumer<T> consumer, ImageRequestState requestState) {
    ImageLoggerListener logger = requestState.getProducerContext();
    String requestId = requestState.getId();
    AsyncRequestTask<T> queuedTask = new AsyncRequestTask<T>(consumer, logger, "THO", requestId) {
      @Override
      public final T loadData() {
        return null;
      }

      @Override
      public final void release(T data) {}

      @Override
      public final void deliverResult(T data) {
        logger.logExtras(requestId, "THO", null);
        QueuedFetcher.this.delegate.produceResults(consumer, requestState);
      }
    };
    // The cancel hook is installed before the task is submitted, so a cancel at any later point
    // can cancel the task and pull it from pendingTasks if it is still waiting there.
    requestState.setCallback(new EmptyCallback() {
      @Override
      public final void onCancellationRequested() {
        queuedTask.cancel();
        ExecutorGate queue = QueuedFetcher.this.queue;
        synchronized (queue) {
          queue.pendingTasks.remove(queuedTask);
        }
      }
    });
    ExecutorGate queue = this.queue;
    // While the gate's queueing flag is set, tasks wait in pendingTasks instead of reaching the
    // executor; otherwise they go to the executor at once.
    synchronized (queue) {
      if (queue.queueing) {
        queue.pendingTasks.add(queuedTask);
      } else {
        queue.executor.execute(queuedTask);
      }
    }
  }
}
