/*
 * Deferred call that passes a stored index to owner.callback.setIconRes and returns Unit.
 */
package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class IndexedInvoker implements Function0 {
    public final MediaSdkProxy owner;
    public final int index;

    public IndexedInvoker(MediaSdkProxy mediaSdkProxy, int i) {
        owner = mediaSdkProxy;
        index = i;
    }

    @Override
    public final Object invoke() {
        // callback is read at invoke time, not at construction.
        owner.callback.setIconRes(index);
        return Unit.INSTANCE;
    }
}
