package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function1;

import sg.dalvadex.live.match.eye.setting.EyeMatchMatchingFragment;

/**
 * Forwards each value unchanged to the wrapped Kotlin function.
 */
public final class FunctionCallback2 implements Action1 {
    public final Function1 callback;

    public FunctionCallback2(FragmentObserverDispatcher callback) {
        this.callback = callback;
    }

    @Override
    public final void call(Object obj) {
        int mode = EyeMatchMatchingFragment.DEFAULT_MODE;
        this.callback.invoke(obj);
    }
}
