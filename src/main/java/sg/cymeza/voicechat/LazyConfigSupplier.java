/*
 * Function0 whose result is chosen by kind: 0 gives Unit, 1 gives a setting converted to
 * milliseconds, and any other value gives Boolean.TRUE.
 */
package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.abconfig.RotyLiveSettings;

public final class LazyConfigSupplier implements Function0 {
    public final int kind;

    public LazyConfigSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Unit.INSTANCE;
            case 1:
                int emGuideSeconds = RotyLiveSettings.INSTANCE.emGuideSeconds();
                // A zero or negative setting falls back to 10000 ms; a setting of 5 gives 5000.
                if (emGuideSeconds <= 0) {
                    return 10000;
                }
                return emGuideSeconds * 1000;
            default:
                int state = LiveLibConfigImpl.state;
                return Boolean.TRUE;
        }
    }
}
