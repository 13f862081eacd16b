/*
 * Holds one component together with a service registry and a component bus. The kind of bus is
 * chosen once, in the constructor, from an experiment flag and the activity type, and the getters
 * only return the stored objects.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.liveswitchable.LiveVideoAudienceActivity;

public final class ComponentHelpOptWrapper<W extends NoOpMarker> implements ComponentHelper {
    public final W component;

    public final ServiceRegistry serviceRegistry = new ServiceRegistry();
    public final ComponentBusImpl componentBus;

    public ComponentHelpOptWrapper(ActivityWrapper activityWrapper) {
        // Unchecked cast: W is erased at runtime, so a wrong W is not caught here and fails only
        // where a caller uses the component as W.
        this.component = (W) activityWrapper;
        boolean shouldGenerateComponentBus = ComponentBusFlags.componentBusAb.getValue();
        boolean isAudience = activityWrapper.activity instanceof LiveVideoAudienceActivity;
        AppLog.v("ComponentHelpOptWrapper", "generateComponentBusForAb:" + shouldGenerateComponentBus + ", isAudience:" + isAudience);
        // The event bus is built only when the flag is on and the activity is an audience
        // activity. The flag is read once, so later flag changes do not affect this instance.
        if (shouldGenerateComponentBus && isAudience) {
            this.componentBus = new ComponentEventBus(activityWrapper);
        } else {
            this.componentBus = new ComponentBusImpl();
        }
    }

    @Override // sg.cymeza.voicechat.ComponentHelper
    public ComponentBusImpl getComponentBus() {
        return this.componentBus;
    }

    @Override // sg.cymeza.voicechat.ComponentHelper
    public W getComponent() {
        return this.component;
    }

    @Override // sg.cymeza.voicechat.ComponentHelper
    public ServiceRegistry getServiceRegistry() {
        return this.serviceRegistry;
    }
}
