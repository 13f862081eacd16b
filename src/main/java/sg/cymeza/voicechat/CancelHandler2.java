/*
 * Cancellation handler that is called with the cause. The nested variant forwards to a supplied
 * function and labels itself with that function's class name and this object's identity code.
 */
package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface CancelHandler2 extends MarkerInterface21 {

  void invoke(Throwable cause);

  final class UserSuppliedCancelHandler implements CancelHandler2 {

    public final Function1<Throwable, Unit> handler;

    public UserSuppliedCancelHandler(Function1<? super Throwable, Unit> handler) {
      // Unchecked cast that widens the wildcard type so the function can be stored and called
      // directly.
      this.handler = (Function1<Throwable, Unit>)handler;
    }

    @Override
    public String toString() {
      return "CancelHandler.UserSupplied[" + this.handler.getClass().getSimpleName() + '@' + FileUtils5.identityHexCode(this) + ']';
    }

    @Override
    public void invoke(Throwable cause) {
      this.handler.invoke(cause);
    }
  }
}
