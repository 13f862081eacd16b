package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function0;

/** Supplies a new channel buffering up to limit elements; senders suspend when it is full. */
public final class SupplierFunction implements Function0 {
    public final int limit;

    public SupplierFunction() {
        this.limit = 15;
    }

    @Override
    public final Object invoke() {
        return kotlinx.coroutines.channels.ChannelKt.Channel(this.limit, kotlinx.coroutines.channels.BufferOverflow.SUSPEND, null);
    }
}
