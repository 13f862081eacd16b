package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Applies a previewed atmosphere unless a high atmosphere is showing.
 */
public final class AtmosphereUpdateCallback implements Function1 {
    public final AtmosphereController owner;
    public final AtmosphereRenderer controller;

    public AtmosphereUpdateCallback(AtmosphereController owner, AtmosphereRenderer controller) {
        this.owner = owner;
        this.controller = controller;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Atmosphere atmosphere = (Atmosphere) obj;
        AtmosphereController owner = this.owner;
        Atmosphere current = owner.primaryMediator.getCurrentAtmosphere();
        boolean highAtmosphereShowing = false;
        if (current != null) {
            ThemeConfig themeConfig = current.atmosphereStruct;
            // Only specialType 2 counts as a high atmosphere that blocks the preview.
            if (themeConfig != null && themeConfig.specialType == 2) {
                highAtmosphereShowing = true;
            }
        }
        LogFacade.verbose(owner.getLogTag(), "showAtmosphere update by preview = [ " + atmosphere + " }, isHighAtmosphereShowing = [ " + highAtmosphereShowing + " ] ");
        // A null preview is ignored. The call always returns Unit, whether or not anything was
        // applied.
        if (atmosphere != null && !highAtmosphereShowing) {
            this.controller.applyAtmosphere(atmosphere);
        }
        return Unit.INSTANCE;
    }
}
