/*
 * Kotlin Function0 that returns PkUserTraceReporter.matchActionRange() on every invoke.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.tech.pkplay.PkUserTraceReporter;

public final class PkTraceSupplier implements Function0 {

  @Override
  public final Object invoke() {
    return PkUserTraceReporter.matchActionRange();
  }

}
