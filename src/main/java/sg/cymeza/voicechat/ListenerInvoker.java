/*
 * Deferred call that passes its stored value to the adapter's photo selection listener. The
 * listener is fetched when invoke runs, so a replaced one is used, and a null listener makes
 * invoke do nothing.
 */
package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ListenerInvoker implements Function0 {
    public final PhotoGridAdapter holder;
    public final int value;

    public ListenerInvoker(PhotoGridAdapter photoGridAdapter, int value) {
        this.holder = photoGridAdapter;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        Function1 function1 = this.holder.getOnPhotoSelected();
        if (function1 != null) {
            function1.invoke(Integer.valueOf(this.value));
        }
        return Unit.INSTANCE;
    }
}
