/*
 * Cancelable that forwards cancel() to a remote stub and swallows RemoteException, so a failed
 * remote cancel never reaches the caller.
 */
package sg.cymeza.voicechat;

import android.os.RemoteException;

public final class RemoteCanceller implements Cancelable {
   public final RemoteCancelStub token;

   public RemoteCanceller(RemoteCancelStub token) {
      this.token = token;
   }

   @Override
    public final void cancel() {
      try {
         this.token.cancel();
      } catch (RemoteException ignored) {
      }
   }
}
