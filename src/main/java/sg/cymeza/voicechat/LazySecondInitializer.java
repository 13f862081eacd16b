package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function0;

/** Builds the same values as SingletonSupplier3 of its kind; kind 0 is the nerv fetcher's executor. */
public final class LazySecondInitializer implements Function0<Object> {
    public final int kind;

    public LazySecondInitializer(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return new SingletonSupplier3(kind).invoke();
    }
}
