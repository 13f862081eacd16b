package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import sg.dalvadex.live.component.multiroomtheme.theme.layout.MultiRoomThemeMicLayoutFragment;

/** A UI update on a value: kind picks the target type and what it redraws. */
public final class UiUpdateCallback implements Function1<Object, Unit> {
    public final Object target;
    public final int kind;

    public UiUpdateCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object value) {
        switch (kind) {
            case 0:
                ((MultiRoomThemeMicLayoutFragment) target).onMicLayoutChanged((Integer) value);
                break;
            default:
                break;
        }
        return Unit.INSTANCE;
    }
}
