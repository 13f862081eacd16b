/*
 * Holds a component together with its own new ComponentBusImpl and ServiceRegistry, one of each
 * per instance, and hands them out through ComponentHelper.
 */
package sg.cymeza.voicechat;

public final class ComponentHolder3<W extends NoOpMarker> implements ComponentHelper {

    @Override
    public final ComponentBusImpl getComponentBus() {
        return this.componentBus;
    }

    @Override
    public final W getComponent() {
        return this.component;
    }

    @Override
    public final ServiceRegistry getServiceRegistry() {
        return this.serviceRegistry;
    }

    public final ComponentBusImpl componentBus = new ComponentBusImpl();
    public final W component;
    public final ServiceRegistry serviceRegistry = new ServiceRegistry();

    public ComponentHolder3(ActivityWrapper activityWrapper) {
        // The cast to W is unchecked because of type erasure, so a mismatched type fails only
        // where the component is later used as W.
        this.component = (W) activityWrapper;
    }
}
