/*
 * Forwards each speaking-state change to the owner's handler as message 1 carrying the boxed flag,
 * so it is handled on that handler's thread.
 */
package sg.cymeza.voicechat;

import android.os.Handler;

public final class MicStateListener2 implements SpeakingStateMonitor.Listener {

   public final ClientHandler owner;

   public MicStateListener2(ClientHandler owner) {
      this.owner = owner;
   }

   @Override
   public final void onSpeakingChanged(boolean speaking) {
      Handler handler = owner.handler;
      handler.sendMessage(handler.obtainMessage(1, speaking));
   }
}
