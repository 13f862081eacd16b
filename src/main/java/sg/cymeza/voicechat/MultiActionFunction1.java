package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import sg.dalvadex.live.livefloatwindow.LiveFloatWindowService;
import sg.dalvadex.live.personal.primary.components.AbsPersonalNewComponent;

/**
 * Shared answer callback, picked by the target: for the float window, the owner's end-live dialog
 * answer (a confirmed end leaves the room); for a personal-page component (action 2), the
 * page's start signal, which lets it fetch what needs the linkd connection once true.
 */
public final class MultiActionFunction1 implements Function1<Object, Unit> {
    public final Object target;
    public final int action;

    public MultiActionFunction1(LiveFloatWindowService service, int action) {
        this.target = service;
        this.action = action;
    }

    public MultiActionFunction1(AbsPersonalNewComponent component, int action) {
        this.target = component;
        this.action = action;
    }

    @Override
    public Unit invoke(Object value) {
        if (!Boolean.TRUE.equals(value)) {
            return Unit.INSTANCE;
        }
        if (target instanceof LiveFloatWindowService) {
            ((LiveFloatWindowService) target).confirmClose("2");
        } else if (target instanceof AbsPersonalNewComponent && action == 2) {
            ((AbsPersonalNewComponent) target).fetchWhenLinkdConnected();
        }
        return Unit.INSTANCE;
    }
}
