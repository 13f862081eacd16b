package sg.cymeza.voicechat;

/**
 * A screen that hosts components: its component manager, component helper, event bus and the
 * wrapper the components see it through. Its components take their view models from its store.
 */
public interface ComponentHelp<W> extends LifecycleProvider2, OwnerProvider {
    ComponentManager getComponent();

    ComponentHelper getComponentHelp();

    PostComponentBus getPostComponentBus();

    W getWrapper();
}
