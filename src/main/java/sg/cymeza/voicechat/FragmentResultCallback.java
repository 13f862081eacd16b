/*
 * Forwards a result to the wrapped Kotlin function.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function1;

import sg.dalvadex.live.component.audience.fragment.FansListFragment;
import sg.dalvadex.live.ranking.room.RoomContributionRankFragment;

public final class FragmentResultCallback implements Callback7 {
    public final int kind;
    public final Function1 callback;

    public FragmentResultCallback(int kind, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onResult(Object arg) {
        // Every branch, including the default, invokes the callback with the same argument, so the
        // outcome does not depend on kind.
        switch (kind) {
            case 0: {
                int flag = FansListFragment.DEFAULT_MODE;
                callback.invoke(arg);
                break;
            }
            case 1: {
                callback.invoke(arg);
                break;
            }
            case 2: {
                callback.invoke(arg);
                break;
            }
            case 3: {
                callback.invoke(arg);
                break;
            }
            default: {
                int flag = RoomContributionRankFragment.defaultFlag;
                callback.invoke(arg);
                break;
            }
        }
    }
}
