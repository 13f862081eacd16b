/*
 * Updates the sound-ripple theme with a new MultiRoomThemeStruct unless a nameplate preview is
 * showing.
 */
package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SoundRippleUpdater implements Function1 {

    public final BaseThemeVoiceViewModel $presenter;
    public final SourceMediatorLiveData $showSoundRipple;

    public SoundRippleUpdater(BaseThemeVoiceViewModel baseThemeVoiceViewModel, SourceMediatorLiveData sourceMediatorLiveData) {
        this.$presenter = baseThemeVoiceViewModel;
        this.$showSoundRipple = sourceMediatorLiveData;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        MultiRoomThemeStruct multiRoomThemeStruct = (MultiRoomThemeStruct) obj;
        BaseThemeVoiceViewModel baseThemeVoiceViewModel = this.$presenter;
        LogFacade.info(baseThemeVoiceViewModel.getTag(), "showSoundRipple update by using = [ " + multiRoomThemeStruct + " }");
        // A non-null nameplate value means a preview is active. That preview is restored, and the
        // incoming struct is not applied.
        MultiRoomThemeStruct value = baseThemeVoiceViewModel.getNameplateLiveData().getValue();
        if (value != null) {
            LogFacade.info(baseThemeVoiceViewModel.getTag(), "showSoundRipple current is previewing, no need update");
            baseThemeVoiceViewModel.restorePreview(value);
        } else {
            // Reached only with no preview, so the ripple live data takes the new struct.
            this.$showSoundRipple.setValue(multiRoomThemeStruct);
        }
        return Unit.INSTANCE;
    }
}
