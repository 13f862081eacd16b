/*
 * Kotlin no-argument function that passes the stored position to the proxy callback's setTimeout
 * and returns Unit.
 */
package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PositionInvoker implements Function0<Unit> {
    public final MediaSdkProxy proxy;

    public final int position;

    public PositionInvoker(MediaSdkProxy syncMusicProxy, int i) {
        this.proxy = syncMusicProxy;
        this.position = i;
    }

    @Override
    public final Unit invoke() {
        this.proxy.callback.setTimeout(this.position);
        return Unit.INSTANCE;
    }
}
