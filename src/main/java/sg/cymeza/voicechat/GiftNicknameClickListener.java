package sg.cymeza.voicechat;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Handles a click on a gift message's nickname: logs the uid and sets the holder's spanAreaClicked
 * flag, returning Unit as Function1 requires.
 */
public final class GiftNicknameClickListener implements Function1 {

    /* ==================== Fields ==================== */

    public final int uid;
    public final GiftItem2 holder;

    /* ==================== Constructor ==================== */

    public GiftNicknameClickListener(int uid, GiftItem2 holder) {
        this.uid = uid;
        this.holder = holder;
    }

    /* ==================== Function1 ==================== */

    @Override
    public Object invoke(Object p0) {

        // The argument must be a View or the cast throws.
        View view = (View) p0;

        StringBuilder sb = new StringBuilder();
        sb.append("onGiftMsgClick: onNicknameClicked.toName: uid=");

        GiftLogger.logWithValue(sb, uid, "GiftViewHolder");

        holder.spanAreaClicked = true;

        return Unit.INSTANCE;
    }
}
