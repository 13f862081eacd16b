/*
 * Callback that runs with a Throwable on completion. UserSupplied adapts a Kotlin Function1 to it
 * and forwards the throwable as is.
 */
package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface CompletionHandler {
    final class UserSupplied implements CompletionHandler {
        public final Function1<Throwable, Unit> handler;

        public UserSupplied(Function1<? super Throwable, Unit> handler) {
            // The unchecked cast drops the wildcard so the handler can be stored with one concrete
            // type.
            this.handler = (Function1<Throwable, Unit>) handler;
        }

        @Override
        public final String toString() {
            // Shows the handler's class name and this wrapper's identity hash in hex, to tell
            // instances apart.
            return "InternalCompletionHandler.UserSupplied[" + this.handler.getClass().getSimpleName() + "@" + FileUtils5.identityHexCode(this) + "]";
        }

        @Override
        public final void invoke(Throwable th) {
            this.handler.invoke(th);
        }
    }

    void invoke(Throwable th);
}
