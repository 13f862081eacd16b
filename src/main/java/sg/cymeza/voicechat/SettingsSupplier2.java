package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function0;

/**
 * Each instance yields one value, picked by the id given at construction: 0 the global preferences
 * (MediaGroupConfig's store), 1 AppWorkManager's periodic-work flag.
 */
public final class SettingsSupplier2 implements Function0 {
    public final int $r8$classId;

    public SettingsSupplier2(int i) {
        this.$r8$classId = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                return PrefsProvider.INSTANCE.global();
            default:
                // No periodic work unless a setting turns it on.
                return Boolean.FALSE;
        }
    }
}
