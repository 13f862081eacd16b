package sg.cymeza.voicechat;

/** An activity that hosts live-room components: their manager, helper and event bus. */
public interface ActivityGiftHost {
    ComponentManager getComponent();

    ComponentHelper getComponentHelp();

    PostComponentBus getPostComponentBus();

    /** Whether a gift animation is playing on this screen; screens without gift effects never are. */
    default boolean isGiftPlaying() {
        return false;
    }
}
