package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.abconfig.RotyLiveSettings;

/**
 * Zero-argument supplier whose result depends on kind; any kind other than 2 to 4 falls through to
 * the default branch. (The first commit's kinds 0 and 1 returned a LazyCreatedObject and read
 * ViewUtils2.provider, neither of which any class of the tree holds; nothing builds this supplier
 * with those kinds.)
 */
public final class ValueSupplier5 implements Function0 {
    public final int kind;

    public ValueSupplier5(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 2:
                RotyLiveSettings rotyLiveSettings = RotyLiveSettings.INSTANCE;
                // A setting of zero or below falls back to 10, so the result is always at least 1:
                // 0 or -5 give 10, and 30 gives 30.
                int emNotifySeconds = rotyLiveSettings.emNotifySeconds();
                return Integer.valueOf(emNotifySeconds <= 0 ? 10 : emNotifySeconds);
            case 3:
                int i = LiveLibConfigImpl.DEFAULT_FLAG;
                return Boolean.TRUE;
            case 4:
                LiveSettingsStore liveSettingsStore = LiveSettingsStore.INSTANCE;
                // Kind 4 and the default branch return the same string form of the user id.
                return String.valueOf(UserInfoHelper.INSTANCE.getUidOrZero());
            default:
                NimbusSdkInitHelper nimbusSdkInitHelper = NimbusSdkInitHelper.INSTANCE;
                return String.valueOf(UserInfoHelper.INSTANCE.getUidOrZero());
        }
    }
}
