package sg.cymeza.voicechat;

import sg.dalvadex.live.multiatmosphere.MultiRoomAtmosphereComponent;

/** Tells the atmosphere component to reload its blurred surface bitmap once the live background changed. */
public final class AtmosphereComponentBinder implements MarkerInterface11 {
    public final MultiRoomAtmosphereComponent component;

    public AtmosphereComponentBinder(MultiRoomAtmosphereComponent component) {
        this.component = component;
    }

    @Override
    public void loadSurfaceBitmap() {
        this.component.loadSurfaceBitmap();
    }
}
