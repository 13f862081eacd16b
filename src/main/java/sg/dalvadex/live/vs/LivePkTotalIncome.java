/*
 * Builds a PkRoomFansInfo with only its beans and contributed charm value set from the constructor
 * arguments.
 */
package sg.dalvadex.live.vs;

import sg.dalvadex.live.protocol.vs.PkRoomFansInfo;

public final class LivePkTotalIncome extends PkRoomFansInfo {
    public LivePkTotalIncome(int beans, int contributedCharmValue) {
        this.beans = beans;
        this.contributedCharmValue = contributedCharmValue;
    }
}
