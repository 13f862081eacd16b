/*
 * Kotlin no-argument callback that, when invoked, calls enablePlayRecord on the proxy's delegate
 * with the stored index and flag, then returns Unit.
 */
package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DelayedCallAction implements Function0 {
    public final MediaSdkProxy target;
    public final boolean flag;
    public final int index;

    public DelayedCallAction(MediaSdkProxy mediaSdkProxy, boolean flag, int index) {
        this.target = mediaSdkProxy;
        this.flag = flag;
        this.index = index;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        MediaSdkProxy target = this.target;
        target.delegate.enablePlayRecord(
                this.index,
                this.flag
        );
        return Unit.INSTANCE;
    }
}
