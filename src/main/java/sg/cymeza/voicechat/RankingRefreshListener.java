/*
 * Pull-to-refresh listener that reloads the room contribution ranking list.
 */
package sg.cymeza.voicechat;

import sg.cymeza.voicechat.common.refresh.SimpleRefreshListener;
import sg.dalvadex.live.ranking.room.RoomContributionRankFragment;

public final class RankingRefreshListener extends SimpleRefreshListener {
    public final RoomContributionRankFragment fragment;

    public RankingRefreshListener(RoomContributionRankFragment roomContributionRankFragment) {
        this.fragment = roomContributionRankFragment;
    }

    @Override
    public final void onRefresh() {
        // rankTimeType and rankSubType are read from the fragment at refresh time, so a refresh
        // loads the filter selected now, not the one active when the listener was made.
        int i = RoomContributionRankFragment.defaultFlag;
        RoomContributionRankFragment roomContributionRankFragment = this.fragment;
        roomContributionRankFragment.getRankViewModel().loadRankList(roomContributionRankFragment.rankTimeType, roomContributionRankFragment.rankSubType);
    }
}
