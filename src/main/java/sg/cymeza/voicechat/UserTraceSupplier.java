package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function0;

import kotlin.ranges.IntRange;

/**
 * Returns the team PK action range (250..300, as PkUserTraceReporter's TeamPkActionRange) fresh
 * on each call.
 */
public final class UserTraceSupplier implements Function0 {
   @Override
   public final Object invoke() {
      Object result;
      result = new IntRange(250, 300);
      return result;
   }
}
