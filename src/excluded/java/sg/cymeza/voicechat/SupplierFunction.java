package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function0;

public final class SupplierFunction implements Function0 {
    public final int limit;

    public SupplierFunction() {
        this.limit = 15;
    }

    @Override
    public final Object invoke() {
        return ChannelFactory.createChannel(this.limit, null, 6);
    }
}
