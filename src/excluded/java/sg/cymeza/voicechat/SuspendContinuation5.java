package sg.cymeza.voicechat;

public final class SuspendContinuation5 extends CoroutineContinuation {
  public int label;
  public Object result;
  public final CancellableTask<Object> owner;
  public SuspendContinuation5(CancellableTask<Object> cancellableTask, CoroutineCallback<? super SuspendContinuation5> completion) {
    super(completion);
    owner = cancellableTask;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // sets the sign bit of the label before handing control back to the owner
    this.label |= Integer.MIN_VALUE;
    return owner.resumeBody(this);
  }
}
