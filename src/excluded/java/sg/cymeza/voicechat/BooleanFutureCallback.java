/*
 * An Action3 that, when executed, delivers Boolean.FALSE to the result sink it was given at
 * construction.
 */
package sg.cymeza.voicechat;

public final class BooleanFutureCallback implements Action3 {
   public final ResultSink<Boolean> future;

   public BooleanFutureCallback(ResultSinkImpl future) {
      this.future = future;
   }

   @Override
   public final void execute() {
      ResultSinks.deliver(Boolean.FALSE, this.future);
   }
}
