/*
 * A no-argument Kotlin function that, on each invoke, asks the given activity's host for its host
 * channel, so the lookup waits until the call.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function0;

public final class ProviderInvoker implements Function0 {
   public final BaseVerifyActivity provider;

   public ProviderInvoker(BaseVerifyActivity provider) {
      this.provider = provider;
   }

   @Override
   public final Object invoke() {
      return this.provider.getHost().getHostChannel();
   }
}
