package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.tech.pkplay.PkUserTraceReporter;

/**
 * Returns the team PK action range fresh on each call.
 */
public final class UserTraceSupplier implements Function0 {
   @Override
   public final Object invoke() {
      Object result;
      result = PkUserTraceReporter.teamPkActionRange();
      return result;
   }
}
