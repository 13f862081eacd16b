package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.abconfig.RotyLiveSettings;

/**
 * Each instance yields one Boolean flag, picked by the id given at construction: 1 AppWorkManager's
 * switch flag (the work manager launch strategy setting is other than "0").
 */
public final class FlagSupplier implements Function0<Boolean> {
    public final int $r8$classId;

    public FlagSupplier(int i) {
        this.$r8$classId = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Boolean invoke() {
        switch (this.$r8$classId) {
            default:
                return !"0".equals(RotyLiveSettings.INSTANCE.getWorkManagerLaunchStrategy());
        }
    }
}
