/*
 * Refresh listener that asks the fragment's rank view model to reload ranks using the fragment's
 * rank type, time type and previous rank.
 */
package sg.cymeza.voicechat;

import sg.cymeza.voicechat.common.refresh.SimpleRefreshListener;
import sg.dalvadex.live.ranking.room.RegionRoomRankFragment;

public final class RegionRankRefreshListener extends SimpleRefreshListener {
    public final RegionRoomRankFragment fragment;

    public RegionRankRefreshListener(RegionRoomRankFragment regionRoomRankFragment) {
        this.fragment = regionRoomRankFragment;
    }

    @Override // sg.cymeza.voicechat.common.refresh.SimpleRefreshListener
    public final void onRefresh() {
        int i = RegionRoomRankFragment.DEFAULT_NO_RANK;
        RegionRoomRankFragment regionRoomRankFragment = this.fragment;
        // The three values are read from the fragment at refresh time, so changes made after this
        // listener was built take effect on the next refresh.
        regionRoomRankFragment.rankViewModel.getValue().loadRanks(regionRoomRankFragment.rankType, regionRoomRankFragment.rankTimeType, regionRoomRankFragment.preRank);
    }
}
