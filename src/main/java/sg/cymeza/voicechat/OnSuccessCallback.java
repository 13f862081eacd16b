/*
 * Success listener that forwards each result unchanged to a one-argument Kotlin function, here a
 * ResultCallbackDispatcher given at construction.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function1;

public final class OnSuccessCallback implements OnSuccessListener {
    public final Function1 callback;

    public OnSuccessCallback(ResultCallbackDispatcher resultCallbackDispatcher) {
        this.callback = resultCallbackDispatcher;
    }

    @Override
    public final void onSuccess(Object obj) {
        this.callback.invoke(obj);
    }
}
