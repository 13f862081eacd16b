package sg.cymeza.voicechat;

import sg.dalvadex.live.personal.primary.creatorcenter.PCS_GetCreatorCenterRes;

/**
 * Holds the last creator-center reply; resultLiveData carries the one-off events drawn from it.
 */
public final class CreatorCenterViewModel extends BaseViewModel {
    public final EventLiveData<ChatEvent2> resultLiveData = new EventLiveData<>();
    public PCS_GetCreatorCenterRes creatorCenterRes;
}
