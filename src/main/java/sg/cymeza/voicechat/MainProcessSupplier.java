/*
 * Function0 that, on each invoke, reads the last entry tab's main value and wraps it with
 * DefaultResultHolder.wrapNullable.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function0;

public final class MainProcessSupplier implements Function0 {
   @Override
   public final Object invoke() {
      return DefaultResultHolder.wrapNullable(PkInvitePrefs.getLastEntryTab().getMain());
   }
}
