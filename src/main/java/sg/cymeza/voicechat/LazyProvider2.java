/*
 * Function0 whose result depends on the kind chosen at construction. Kind 0 builds a new
 * ComponentBusRegistry, kind 1 checks the wallet UI setting, kind 2 returns Unit, and any other
 * kind reads the system font scale.
 */
package sg.cymeza.voicechat;

import android.provider.Settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.abconfig.RotyLiveSettings;

public final class LazyProvider2 implements Function0 {
    public final int kind;

    public LazyProvider2(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // kind selects what to build; any other value reads the font scale.
        switch (this.kind) {
            case 0:
                return new ComponentBusRegistry();
            case 1:
                {
                    RotyLiveSettings rotyLiveSettings = RotyLiveSettings.INSTANCE;
                    rotyLiveSettings.walletNewUI();
                    // Yields a Boolean that is true only when walletNewUI() returns 2 and
                    // NetworkMimeUtils reports that this is not the ins live app.
                    return rotyLiveSettings.walletNewUI() == 2 && !NetworkMimeUtils.INSTANCE.isInsLiveApp();
                }
            case 2:
                return Unit.INSTANCE;
            default:
                {
                    float fontScale = -1.0F;
                    try {
                        // Reads font_scale from system settings through the app's content
                        // resolver, with -1 as the default when the key is absent.
                        fontScale = Settings.System.getFloat(AppContext2.get().getContentResolver(), "font_scale", -1.0F);
                    } catch (Throwable e) {
                        // Keeps -1 when the setting can't be read
                    }
                    // Returned boxed as a Float, where -1 means the setting was missing or could
                    // not be read.
                    return fontScale;
                }
        }
    }
}
