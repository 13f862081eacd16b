/*
 * Click callback for a gift message's name span: it logs the captured uid under the GiftViewHolder
 * tag and marks the holder's span area as clicked.
 */
package sg.cymeza.voicechat;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class GiftClickHandler implements Function1 {
    public final int uid;
    public final GiftItem2 holder;

    public GiftClickHandler(int uid, GiftItem2 holder) {
        this.uid = uid;
        this.holder = holder;
    }


    @Override
    public final Object invoke(Object p) {

        View res = (View) p;
        GiftLogger.log(new StringBuilder("onGiftMsgClick: onGiftClicked.toName: uid="), uid, "GiftViewHolder");

        holder.spanAreaClicked = true;
        return Unit.INSTANCE;
    }
}
