package sg.dalvadex.live.component.multiroomtheme.theme.layout;

import sg.cymeza.voicechat.CallbackDispatcher8;
import sg.cymeza.voicechat.MicLayoutViewModel;
import sg.cymeza.voicechat.UiUpdateCallback;
import sg.dalvadex.live.component.multiroomtheme.theme.element.MultiRoomThemeElementFragment;

public final class MultiRoomThemeMicLayoutFragment extends MultiRoomThemeElementFragment {
    public static final int DEFAULT_MIC_INDEX = 0;

    @Override
    public final void observeMicLiveData() {
        ((MicLayoutViewModel) this.elementViewModel.getValue()).micLiveData.observe(getViewLifecycleOwner(), new CallbackDispatcher8(1, new UiUpdateCallback(this, 0)));
    }
}
