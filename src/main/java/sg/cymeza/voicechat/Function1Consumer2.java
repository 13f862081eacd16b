/*
 * OnSuccessListener that passes each success result straight to a Kotlin Function1, so a lambda
 * can serve as the listener.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function1;

public final class Function1Consumer2 implements OnSuccessListener {
    public final Function1 callback;

    public Function1Consumer2(Function1 handler) {
        this.callback = handler;
    }

    @Override
    public final void onSuccess(Object obj) {
        callback.invoke(obj);
    }
}
