package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Passes the local network type on to the media engine (profiled by MediaSdkProxy). */
public final class VisibilityAction implements Function0 {
    public final MediaSdkProxy target;
    public final int netType;

    public VisibilityAction(MediaSdkProxy target, int netType) {
        this.target = target;
        this.netType = netType;
    }

    @Override
    public Object invoke() {
        target.callback.setVisibility(netType);
        return Unit.INSTANCE;
    }
}
