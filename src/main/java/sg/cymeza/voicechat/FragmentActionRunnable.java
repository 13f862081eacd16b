/*
 * Runs a deferred fragment action picked by kind. It reports the visible rooms, dismisses a
 * dialog, or, for a region rank page, reports a click and updates its highlight.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.home.tab.room.RoomTabFragment;
import sg.dalvadex.live.match.eye.notify.EyeMatchNotifyDialog;
import sg.dalvadex.live.ranking.room.RegionRankFragment;
import sg.dalvadex.live.ranking.room.RegionRoomRankFragment;

public final class FragmentActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    /**
     * Note the argument order: target comes before kind.
     */
    public FragmentActionRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        boolean highlighted = true;
        int kind = this.kind;
        Object target = this.target;
        // Kind 1 takes a RoomTabFragment and 2 an EyeMatchNotifyDialog. Any other value takes a
        // RegionRankFragment.
        switch (kind) {
            case 1: {
                RoomTabFragment fragment = (RoomTabFragment) target;
                int zero = RoomTabFragment.ZERO;
                fragment.reportVisibleRooms();
                break;
            }
            case 2: {
                ((EyeMatchNotifyDialog) target).doDismiss();
                break;
            }
            default: {
                RegionRankFragment fragment = (RegionRankFragment) target;
                RankTabPagerAdapter adapter = fragment.getPagerAdapter();
                if (adapter != null) {
                    RegionRoomRankFragment roomRank = adapter.getCurrentFragment();
                    if (roomRank != null) {
                        // Click code 11 is sent only when both the adapter and its current page
                        // exist.
                        roomRank.reportClick(11);
                    }
                }
                RankTabPagerAdapter pagerAdapter = fragment.getPagerAdapter();
                RegionRoomRankFragment roomRank;
                // The highlight stays on only when the current page exists and its preRank is 1. A
                // null adapter, no current page, or preRank 2 all give false.
                if (pagerAdapter == null || (roomRank = pagerAdapter.getCurrentFragment()) == null || roomRank.preRank != 1) {
                    highlighted = false;
                }
                // This is always called, so a false result actively clears the highlight.
                fragment.setHighlighted(highlighted);
                break;
            }
        }
    }
}
