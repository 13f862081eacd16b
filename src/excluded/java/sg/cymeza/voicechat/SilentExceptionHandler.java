package sg.cymeza.voicechat;

/**
 * Differs from CompletableJobBase only in overriding childCancelled.
 */
public final class SilentExceptionHandler extends CompletableJobBase {
   // Child failures are never accepted by this job.
   @Override
   public final boolean childCancelled(Throwable cause) {
      return false;
   }

   public SilentExceptionHandler(ParentJob parent) {
      super(parent);
   }
}
