/*
 * Supplier that creates a new DeepLinkParser on every invoke call.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function0;

public final class InstanceFactory implements Function0 {
   @Override
   public final Object invoke() {
      return new DeepLinkParser();
   }
}
