/*
 * Picks which theme structure to render when a theme update arrives and puts it into renderer.
 */
package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AtmosphereUpdater implements Function1 {
    public final BaseThemeVoiceViewModel controller;
    public final SourceMediatorLiveData renderer;

    public AtmosphereUpdater(BaseThemeVoiceViewModel baseThemeVoiceViewModel, SourceMediatorLiveData sourceMediatorLiveData) {
        this.controller = baseThemeVoiceViewModel;
        this.renderer = sourceMediatorLiveData;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean isHighAtmosphere;
        // A null argument fails at getAtmosphereStruct.
        MultiRoomThemeStruct multiRoomThemeStruct = (MultiRoomThemeStruct) obj;
        BaseThemeVoiceViewModel baseThemeVoiceViewModel = this.controller;
        LogFacade.info(baseThemeVoiceViewModel.getTag(), "showAtmosphere update by using = [ " + multiRoomThemeStruct + " }");
        MultiRoomThemeStruct previewAtmosphere = baseThemeVoiceViewModel.getProfileLiveData().getValue();
        MultiRoomThemeAtmosphereStruct multiRoomThemeAtmosphereStruct = multiRoomThemeStruct.getAtmosphereStruct();
        // High means an atmosphere part whose specialType is 2; a missing atmosphere part counts
        // as not high.
        if (multiRoomThemeAtmosphereStruct != null && multiRoomThemeAtmosphereStruct.getSpecialType() == 2) {
            isHighAtmosphere = true;
        } else {
            isHighAtmosphere = false;
        }
        LogFacade.info("MultiRoomThemeService", "showAtmosphere isHighAtmosphere:" + isHighAtmosphere + ", previewAtmosphere:" + previewAtmosphere);
        // A pending preview, the current value of the view model's profile data, wins over an
        // ordinary update but not a high one: with preview P, an update of type 2 renders as is
        // while type 1 renders P. With no preview the update always renders.
        if (previewAtmosphere != null && !isHighAtmosphere) {
            LogFacade.info(baseThemeVoiceViewModel.getTag(), "showAtmosphere current is previewing and no high, no need update");
            multiRoomThemeStruct = previewAtmosphere;
        }
        this.renderer.setValue(multiRoomThemeStruct);
        return Unit.INSTANCE;
    }
}
