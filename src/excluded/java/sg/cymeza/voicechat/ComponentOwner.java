package sg.cymeza.voicechat;

/**
 * A screen that hosts components: it keeps their manager, a helper holding the component bus and
 * the parameter registry, and hands components a wrapper of itself.
 */
public abstract class ComponentOwner extends BaseActivity implements ComponentHelp<ComponentHost>, ActivityGiftHost {
    private final ServiceRegistry componentManager = new ServiceRegistry();
    private ComponentHolder3<ComponentHost> defaultHelp;

    public abstract ComponentHost getWrapper();

    @Override
    public ComponentManager getComponent() {
        return componentManager;
    }

    @Override
    public ComponentHelper getComponentHelp() {
        return defaultHelp();
    }

    @Override
    public PostComponentBus getPostComponentBus() {
        return defaultHelp().componentBus;
    }

    private ComponentHolder3<ComponentHost> defaultHelp() {
        if (defaultHelp == null) {
            defaultHelp = new ComponentHolder3<>((ActivityWrapper) getWrapper());
        }
        return defaultHelp;
    }
}
