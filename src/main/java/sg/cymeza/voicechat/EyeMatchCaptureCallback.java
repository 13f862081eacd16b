/*
 * Adapts a Kotlin Function1 to an rx Action1 by passing each emitted value straight to the wrapped
 * function.
 */
package sg.cymeza.voicechat;

import rx.functions.Action1;
import kotlin.jvm.functions.Function1;

import sg.dalvadex.live.match.eye.setting.EyeMatchCaptureFragment;

public final class EyeMatchCaptureCallback implements Action1 {
    public final Function1 callback;

    public EyeMatchCaptureCallback(Function1 captureResultHandler) {
        this.callback = captureResultHandler;
    }

    @Override
    public final void call(Object obj) {
        Function1 callback = this.callback;
        int i = EyeMatchCaptureFragment.ZERO_VALUE;
        callback.invoke(obj);
    }
}
