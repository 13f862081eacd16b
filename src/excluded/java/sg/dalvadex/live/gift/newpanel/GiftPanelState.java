/*
 * Models the gift panel's states as a closed set of subclasses. Hidden, idle, error and selected
 * have shared singleton instances, while empty and loading have none. ALL_STATES$delegate holds an
 * array of states that is built lazily on first access.
 */
package sg.dalvadex.live.gift.newpanel;

import sg.cymeza.voicechat.LazyInitializer2;
import sg.cymeza.voicechat.LazyUtils;
import sg.cymeza.voicechat.LazyValue;
import sg.cymeza.voicechat.StatesInitializer;

public abstract class GiftPanelState {
    public static final LazyValue<GiftPanelState[]> ALL_STATES$delegate = LazyUtils.lazy(new StatesInitializer(3));

    static {
        LazyUtils.lazy(new LazyInitializer2(1));
    }

    public static final class StateEmpty extends GiftPanelState {}

    public static final class StateHidden extends GiftPanelState {
        public static final StateHidden INSTANCE = new StateHidden();
    }

    public static final class StateIdle extends GiftPanelState {
        public static final StateIdle INSTANCE = new StateIdle();
    }

    public static final class StateError extends GiftPanelState {
        public static final StateError INSTANCE = new StateError();
    }

    public static final class StateLoading extends GiftPanelState {
    }

    public static final class StateSelected extends GiftPanelState {
        public static final StateSelected INSTANCE = new StateSelected();
    }
}
