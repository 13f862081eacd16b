package sg.cymeza.voicechat;

import sg.dalvadex.live.ranking.room.RegionRankFragment;
import sg.dalvadex.live.ranking.room.RegionRoomRankFragment;

/**
 * Posted by RegionTabListener after a rank tab switch; the target must be a RegionRankFragment.
 */
public final class FragmentActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public FragmentActionRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        boolean highlighted = true;
        int kind = this.kind;
        Object target = this.target;
        // Only the region-rank kind is built in the app (RegionTabListener, kind 3): after a tab
        // switch it reports the click on the current room-rank page and refreshes the highlight.
        switch (kind) {
            default: {
                RegionRankFragment fragment = (RegionRankFragment) target;
                RankTabPagerAdapter adapter = fragment.getPagerAdapter();
                if (adapter != null) {
                    RegionRoomRankFragment roomRank = adapter.getCurrentFragment();
                    if (roomRank != null) {
                        roomRank.reportClick(11);
                    }
                }
                RankTabPagerAdapter adapter1 = fragment.getPagerAdapter();
                RegionRoomRankFragment roomRank;
                // Highlighted only when the adapter, its current fragment and a preRank of 1 are
                // all present. The adapter is read again after reportClick.
                if (adapter1 == null || (roomRank = adapter1.getCurrentFragment()) == null || roomRank.preRank != 1) {
                    highlighted = false;
                }
                fragment.setHighlighted(highlighted);
                break;
            }
        }
    }
}
