/*
 * Binder stub that relays auth token results to the stored listener by posting a task to
 * MainHandler2. After either result it clears the listener, so any later result finds it null and
 * is dropped unless the field is set again.
 */
package sg.cymeza.voicechat;

public final class ServiceCallbackForwarder extends IAuthTokenListener.Stub {
   public IAuthTokenListener callback;


   @Override
   public final void onAuthTokenError(int errCode) {
      IAuthTokenListener auth = this.callback;
      if (auth != null) {
         MainHandler2.post(new RemoteCallTask5(auth, errCode));
      }

      this.callback = null;
   }

   @Override
   public final void onAuthTokenReceived(int authType, int reqId, int timeout, long callbackId, String token) {
      IAuthTokenListener auth = this.callback;
      if (auth != null) {
         MainHandler2.post(new RemoteCallTask4(auth, authType, reqId, token, callbackId, timeout));
      }

      this.callback = null;
   }
}
