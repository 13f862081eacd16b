/*
 * Kotlin Function0 returning a new MultiTypeListAdapter on each invoke.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function0;

public final class LazyHolderFactory implements Function0 {
  @Override
  public final Object invoke() {
    return new MultiTypeListAdapter<>();
  }
}
