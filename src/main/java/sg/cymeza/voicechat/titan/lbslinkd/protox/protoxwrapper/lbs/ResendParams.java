/*
 * Reports a request's resend count and timeout from RequestOptions to the sender, overriding both
 * while leaving the send channel at its default.
 */
package sg.cymeza.voicechat.titan.lbslinkd.protox.protoxwrapper.lbs;

import sg.cymeza.voicechat.RequestOptions;
import sg.cymeza.voicechat.SendParamsAdapter;

public final class ResendParams extends SendParamsAdapter {
   public final RequestOptions options;

   public ResendParams(RequestOptions options) {
      this.options = options;
   }

   @Override
   public boolean isCustomResendCount() {
      return true;
   }

   @Override
   public boolean isCustomTimeout() {
      return true;
   }

   @Override
   public boolean isCustomSendChannel() {
      return false;
   }

   @Override
   public int getResendCount() {
      return this.options.resendCount;
   }

   @Override
   public int getTimeout() {
      // Unlike sendRequest, no division by 1000 is applied to options.timeout here.
      return this.options.timeout;
   }
}
