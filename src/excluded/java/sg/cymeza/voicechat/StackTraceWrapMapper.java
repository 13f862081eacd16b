package sg.cymeza.voicechat;

import rx.functions.Func1;

public final class StackTraceWrapMapper implements Func1 {
    @Override
    public final Object call(Object obj) {
        // Input must be an rx.z.z_2, or the cast throws.
        rx.z.z_2 item = (rx.z.z_2) obj;
        return new StackTraceWrappingAction<>(item);
    }
}
