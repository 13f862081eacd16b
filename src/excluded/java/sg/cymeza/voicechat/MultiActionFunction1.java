package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import sg.dalvadex.live.livefloatwindow.LiveFloatWindowService;

/** The owner's end-live dialog answer from the float window: a confirmed end closes the window. */
public final class MultiActionFunction1 implements Function1<Object, Unit> {
    public final LiveFloatWindowService service;
    public final int action;

    public MultiActionFunction1(LiveFloatWindowService service, int action) {
        this.service = service;
        this.action = action;
    }

    @Override
    public Unit invoke(Object confirmed) {
        if (Boolean.TRUE.equals(confirmed)) {
            service.confirmClose("2");
        }
        return Unit.INSTANCE;
    }
}
