package sg.cymeza.voicechat;

import sg.dalvadex.live.personal.primary.creatorcenter.PCS_GetCreatorCenterRes;

/**
 * state is created together with the model. response and info stay null until they are assigned.
 */
public final class CreatorCenterViewModel extends BaseViewModel {
    public final LiveDataHolder state = new LiveDataHolder<>();
    public PCS_GetCreatorCenterRes response;
    public CreatorCenterInfo info;
}
