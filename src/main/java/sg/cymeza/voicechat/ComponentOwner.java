package sg.cymeza.voicechat;

/**
 * A screen that hosts components: a helper holding the component bus and the registry the
 * components attach to (also returned as their manager), and a wrapper of itself for them.
 */
public abstract class ComponentOwner extends BaseActivity implements ComponentHelp<ComponentHost>, ActivityGiftHost {
    private ComponentHolder3<ComponentHost> defaultHelp;

    public abstract ComponentHost getWrapper();

    /** The registry of this screen's helper, which may be a subclass's own (components attach there). */
    @Override
    public ComponentManager getComponent() {
        return getComponentHelp().getServiceRegistry();
    }

    @Override
    public ComponentHelper getComponentHelp() {
        return defaultHelp();
    }

    @Override
    public PostComponentBus getPostComponentBus() {
        return getComponentHelp().getComponentBus();
    }

    private ComponentHolder3<ComponentHost> defaultHelp() {
        if (defaultHelp == null) {
            defaultHelp = new ComponentHolder3<>((ActivityWrapper) getWrapper());
        }
        return defaultHelp;
    }
}
