package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.pk.guest.view.play.GuestPkProgressView;

public final class PkProgressColorSupplier implements Function0 {
    @Override
    public final Object invoke() {
        kotlin.Lazy<Integer> valueProvider = GuestPkProgressView.highlightColor;
        return 2013396996;
    }
}
