/*
 * Callback7 adapter that passes each result object unchanged to a Kotlin Function1 and discards
 * the function's return value.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function1;

import sg.dalvadex.live.imchat.history.HomeChatHistoryFragment;

public final class FunctionConsumer4 implements Callback7 {
  public final Function1 function;

  public FunctionConsumer4(Function1 function) {
    this.function = function;
  }

  @Override
  public final void onResult(Object obj) {
    this.function.invoke(obj);
  }
}
