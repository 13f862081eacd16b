/*
 * Kotlin callback that sets the external float window flag on the proxy's delegate to the captured
 * value and returns Unit.
 */
package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SetFlagAction implements Function0 {

    @Override
    public final Object invoke() {
        // delegate is read at invoke time, not when the action is built.
        target.delegate.setInExternalFloatWindow(flag);
        return Unit.INSTANCE;
    }

    public SetFlagAction(MediaSdkProxy ref, boolean state) {
        this.target = ref;
        this.flag = state;
    }

    public final MediaSdkProxy target;
    public final boolean flag;
}
