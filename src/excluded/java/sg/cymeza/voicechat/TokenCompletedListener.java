/*
 * Pairs a GetTokenLoginMethodHandler with the LoginClient.Request it handles, both fixed at
 * construction, as a ServiceClient.CompletedListener.
 */
package sg.cymeza.voicechat;

import com.facebook.login.GetTokenLoginMethodHandler;
import com.facebook.login.LoginClient;

public final class TokenCompletedListener implements ServiceClient.CompletedListener {
   public final GetTokenLoginMethodHandler handler;
   public final LoginClient.Request request;

   public TokenCompletedListener(GetTokenLoginMethodHandler handler, LoginClient.Request request) {
      this.handler = handler;
      this.request = request;
   }
}
