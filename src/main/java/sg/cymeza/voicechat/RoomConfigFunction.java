package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function1;

/** Kind 1: registers the room's session models on a ProviderHolder2 (LiveInitAction's registry block). */
public final class RoomConfigFunction implements Function1<Object, Object> {
    public final int kind;

    public RoomConfigFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object holder) {
        return new LiveInitAction(2).invoke(((ProviderHolder2) holder).registry);
    }
}
