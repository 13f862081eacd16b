/*
 * Receives guest contribution entry notifications, plus a signal when the guest list is cleared.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.protocol.multi.PSC_MRGuestContriListEntryNfy;

public interface MultiRoomGuestView extends BaseCallbacks {
    void onGuestContributionEntry(PSC_MRGuestContriListEntryNfy pSC_MRGuestContriListEntryNfy);

    void onGuestListCleared();
}
