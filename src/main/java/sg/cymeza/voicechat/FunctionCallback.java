/*
 * LiveData Observer that forwards each changed value to a target chosen by kind.
 */
package sg.cymeza.voicechat;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

import sg.dalvadex.live.gift.newpanel.GiftPanelComponent;
import sg.dalvadex.live.home.tab.room.RoomTabFragment;
import sg.dalvadex.live.match.eye.setting.EyeMatchMatchingFragment;

public final class FunctionCallback implements Observer<Object> {
    public final int kind;
    public final Object target;

    /**
     * The constructor takes target before kind, the reverse of the field order.
     */
    public FunctionCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object obj) {
        int kind = this.kind;
        Object target = this.target;
        // Kinds 0 to 4 all cast target to Function1 and invoke it with the new value. Any other
        // kind treats target as a GiftPanelComponent and the value as an ObservableGiftItem.
        switch (kind) {
            case 0:
                ((Function1) target).invoke(obj);
                break;
            case 1:
                Function1 function1 = (Function1) target;
                // Reading RoomTabFragment.ZERO makes that class initialize before the function
                // runs.
                int i2 = RoomTabFragment.ZERO;
                function1.invoke(obj);
                break;
            case 2:
                Function1 function12 = (Function1) target;
                function12.invoke(obj);
                break;
            case 3:
                ((Function1) target).invoke(obj);
                break;
            case 4:
                ((Function1) target).invoke(obj);
                break;
            default:
                GiftPanelComponent giftPanelComponent = (GiftPanelComponent) target;
                ObservableGiftItem observableGiftItem = (ObservableGiftItem) obj;
                // A null item is still passed on, with count -1 in place of a real count.
                giftPanelComponent.notifySelectItemChanged(observableGiftItem, observableGiftItem != null ? observableGiftItem.count : -1);
                break;
        }
    }
}
