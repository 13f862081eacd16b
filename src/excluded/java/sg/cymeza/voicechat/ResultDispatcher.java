/*
 * Callback that handles a result according to a type code fixed at construction. Type 0 copies a
 * user's name into a click listener, type 1 refreshes a gift panel, and any other type passes the
 * result on to a Kotlin function.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function1;

import sg.dalvadex.live.aidl.UserInfoStruct;
import sg.dalvadex.live.gift.newpanel.GiftPanelComponent;
import sg.dalvadex.live.home.tab.room.RoomTabFragment;

public final class ResultDispatcher implements Callback7 {
    public final int type;
    public final Object payload;

    public ResultDispatcher(Object obj, int i) {
        this.type = i;
        this.payload = obj;
    }

    @Override
    public final void onResult(Object obj) {
        int i = this.type;
        Object obj2 = this.payload;
        switch (i) {
            case 0:
                UserCardClickListener userCardClickListener = (UserCardClickListener) obj2;
                UserInfoStruct userInfoStruct = (UserInfoStruct) obj;
                // A null user info or a null name leaves roomId unchanged, but getClass() still
                // throws if the listener itself is null.
                if (userInfoStruct != null) {
                    userCardClickListener.getClass();
                    String str = userInfoStruct.name;
                    if (str != null) {
                        userCardClickListener.roomId = str;
                        return;
                    }
                    return;
                }
                userCardClickListener.getClass();
                return;
            case 1:
                GiftPanelComponent giftPanelComponent = (GiftPanelComponent) obj2;
                EventData2 eventData2 = (EventData2) obj;
                // The result is ignored here: the panel is refreshed, then the balance, and only
                // then is the current page selected again.
                giftPanelComponent.refreshPanel();
                giftPanelComponent.refreshBalance();
                giftPanelComponent.selectPage(giftPanelComponent.currentPage);
                return;
            default:
                Function1 function1 = (Function1) obj2;
                int i2 = RoomTabFragment.ZERO;
                function1.invoke(obj);
                return;
        }
    }
}
