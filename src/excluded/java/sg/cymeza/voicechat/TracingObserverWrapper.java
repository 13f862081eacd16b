/*
 * Wraps an image producer so that each non-null result passes through a traced step before
 * reaching the original consumer. subscribe wraps the caller's consumer in a TracingObserver and
 * passes it, with the same request state, to the delegate. When the delegate emits, onNext reports
 * the start and finish of an "IMD" stage to the request's producer context, with the message
 * prepared in between if it is not ready.
 */
package sg.cymeza.voicechat;

public final class TracingObserverWrapper implements ImageProducer<ChatMessage> {

  public final ImageProducer<ChatMessage> delegate;

  @Override
  public final void subscribe(CallerContext<ChatMessage> callerContext, ImageRequestState currentState) {
    TracingObserverWrapper.TracingObserver tracedCallerContext;

    tracedCallerContext = new TracingObserverWrapper.TracingObserver(callerContext, currentState);
    delegate.subscribe(tracedCallerContext, currentState);
  }

  public TracingObserverWrapper(ImageProducer<ChatMessage> imageProducer) {
    super();
    this.delegate = imageProducer;
  }


  public static final class TracingObserver extends sg.cymeza.voicechat.DelegatingConsumer<ChatMessage, ChatMessage> {

    public final ImageRequestState traceContext;

    @Override
    public final void onNext(int status, Object newResult) {
      ChatMessage message;
      CallerContext<ChatMessage> listener;

      message = (ChatMessage) newResult;
      listener = this.consumer;
      // A null result skips tracing and is forwarded as null with the same status.
      if (message == null) {
        message = null;
      } else {
        ImageRequestState context = traceContext;
        context.getProducerContext().onStart(context.getId(), "IMD");
        // prepare runs only when isReady reports false. The finish event is sent in both cases,
        // but not if prepare throws.
        if (!ChatMessage.isReady(message)) {
          message.prepare();
        }
        context.getProducerContext().onFinish(context.getId(), "IMD");
      }
      listener.onNewResult(status, message);
    }


    public TracingObserver(CallerContext<ChatMessage> callerContext, ImageRequestState traceContext) {
      super(callerContext);
      this.traceContext = traceContext;
    }
  }
}
