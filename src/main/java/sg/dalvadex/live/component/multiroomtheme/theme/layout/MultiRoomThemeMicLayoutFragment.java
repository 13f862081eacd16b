package sg.dalvadex.live.component.multiroomtheme.theme.layout;

import sg.cymeza.voicechat.CallbackDispatcher8;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.UiUpdateCallback;
import sg.dalvadex.live.component.multiroomtheme.theme.element.MultiRoomThemeElementFragment;

public final class MultiRoomThemeMicLayoutFragment extends MultiRoomThemeElementFragment {
    public static final int DEFAULT_MIC_INDEX = 0;

    /** Besides the element list, follows the chosen mic layout. */
    @Override
    public final void observeLiveData() {
        super.observeLiveData();
        getViewModel().micLiveData.observe(getViewLifecycleOwner(), new CallbackDispatcher8(1, new UiUpdateCallback(this, 0)));
    }

    /** Redraws the layouts so the one at micIndex shows as chosen. */
    public final void onMicLayoutChanged(Integer micIndex) {
        LogFacade.info("MultiRoomThemeMicLayoutFragment", "onMicLayoutChanged micIndex=" + micIndex);
        getAdapter().notifyDataSetChanged();
    }
}
