package sg.cymeza.voicechat;

import java.io.IOException;

/**
 * Safe forwarding sink that marks its owner as broken on error.
 */
public final class OwnerAwareSink extends SafeForwardingSink {
   public final SinkOwner owner;

   public OwnerAwareSink(SinkOwner owner, OutputStreamSink sink) {
      super(sink);
      this.owner = owner;
   }

   @Override
   public final void onError(IOException e) {
      // The failure is only recorded on the owner. The exception is not rethrown here.
      this.owner.hasErrors = true;
   }
}
