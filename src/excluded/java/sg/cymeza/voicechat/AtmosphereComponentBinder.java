package sg.cymeza.voicechat;

import sg.dalvadex.live.multiatmosphere.MultiRoomAtmosphereComponent;

public final class AtmosphereComponentBinder implements MarkerInterface11 {
    public final MultiRoomAtmosphereComponent component;

    /**
     * Only keeps the component passed in; the class declares no methods.
     */
    public AtmosphereComponentBinder(MultiRoomAtmosphereComponent component) {
        this.component = component;
    }
}
