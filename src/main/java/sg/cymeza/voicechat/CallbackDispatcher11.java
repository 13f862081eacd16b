/*
 * Passes each result from Callback7.onResult unchanged to the stored Function1. The type given at
 * construction picks a switch branch; every branch, including default for any other type, ends in
 * the same invoke call, so the type never changes what the function receives.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function1;

import sg.dalvadex.live.information.UserInfoCollectActivity;
import sg.dalvadex.live.ranking.room.RoomContributionRankFragment;

public final class CallbackDispatcher11 implements Callback7 {
    public final int type;
    public final Function1 callback;

    /**
     * The CallbackFunction is stored in a Function1 field, so it must be a Function1.
     */
    public CallbackDispatcher11(int type, CallbackFunction callback) {
        this.type = type;
        this.callback = callback;
    }

    @Override
    public final void onResult(Object obj) {
        switch (type) {
            case 0:
                int i = UserInfoCollectActivity.DEFAULT_PAGE_INDEX;
                callback.invoke(obj);
                return;
            case 1:
                callback.invoke(obj);
                return;
            case 2:
                callback.invoke(obj);
                return;
            case 3:
                callback.invoke(obj);
                return;
            default:
                int i2 = RoomContributionRankFragment.defaultFlag;
                callback.invoke(obj);
                return;
        }
    }
}
