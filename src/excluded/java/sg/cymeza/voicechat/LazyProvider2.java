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
        // kind selects what to build; any value outside 0 to 3 reads the font scale.
        switch (this.kind) {
            case 0:
                return new ComponentBusRegistry();
            case 1:
                {
                    int i = PayChannelUtils.kind;
                    RotyLiveSettings rotyLiveSettings = RotyLiveSettings.INSTANCE;
                    rotyLiveSettings.walletNewUI();
                    // True only when walletNewUI returns 2 and isInsLiveApp is false; returned
                    // boxed.
                    return rotyLiveSettings.walletNewUI() == 2 && !NetworkMimeUtils.isInsLiveApp();
                }
            case 2:
                return Unit.INSTANCE;
            case 3:
                return new DefaultComponent();
            default:
                {
                    kotlin.Lazy provider = DeviceInfo5.provider;
                    // -1 marks an unknown scale, both when the setting is absent and when reading
                    // it throws.
                    float fontScale = -1.0F;
                    try {
                        fontScale = Settings.System.getFloat(ContextProvider.get().getContentResolver(), "font_scale", -1.0F);
                    } catch (Throwable e) {
                        // Keeps -1 when the setting can't be read
                    }
                    return fontScale;
                }
        }
    }
}
