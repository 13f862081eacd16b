/*
 * Rx error action that casts the received object to Throwable and posts an ErrorNotifyTask with it
 * and the Kotlin handler through MainHandler2, rather than calling the handler directly.
 */
package sg.cymeza.voicechat;

import rx.functions.Action1;
import kotlin.jvm.functions.Function1;

public final class ErrorForwarder implements Action1 {
    public final Function1 errorHandler;

    public ErrorForwarder(Function1 errorHandler) {
        this.errorHandler = errorHandler;
    }

    @Override // sg.cymeza.voicechat.Action1
    public final void call(Object throwable) {
        MainHandler2.post(new ErrorNotifyTask(this.errorHandler, (Throwable) throwable));
    }
}
