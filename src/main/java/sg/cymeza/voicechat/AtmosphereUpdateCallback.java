package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The preview source of the primary theme mediator: a previewed theme is shown unless the theme
 * on show has a high atmosphere (specialType 2).
 */
public final class AtmosphereUpdateCallback implements Function1 {
    public final BaseThemeVoiceViewModel owner;
    public final SourceMediatorLiveData controller;

    public AtmosphereUpdateCallback(BaseThemeVoiceViewModel owner, SourceMediatorLiveData controller) {
        this.owner = owner;
        this.controller = controller;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        MultiRoomThemeStruct preview = (MultiRoomThemeStruct) obj;
        MultiRoomThemeStruct current = owner.getPrimaryMediator().getValue();
        boolean highAtmosphereShowing = false;
        if (current != null) {
            MultiRoomThemeAtmosphereStruct atmosphere = current.getAtmosphereStruct();
            if (atmosphere != null && atmosphere.getSpecialType() == 2) {
                highAtmosphereShowing = true;
            }
        }
        LogFacade.info(owner.getTag(), "showAtmosphere update by preview = [ " + preview + " }, isHighAtmosphereShowing = [ " + highAtmosphereShowing + " ] ");
        // A null preview is ignored.
        if (preview != null && !highAtmosphereShowing) {
            this.controller.setValue(preview);
        }
        return Unit.INSTANCE;
    }
}
