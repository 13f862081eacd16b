/*
 * Kotlin no-argument function that delivers a follow-count response to an optional listener and
 * returns Unit.
 */
package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.relation.proto.PCS_GetFollowCountRes;

public final class FollowCountCallback implements Function0 {
    public final byte type;
    public final PCS_GetFollowCountRes res;
    public final TransferListener listener;

    public FollowCountCallback(PCS_GetFollowCountRes res, TransferListener listener, byte type) {
        this.res = res;
        this.listener = listener;
        this.type = type;
    }

    @Override
    public final Object invoke() {
        PCS_GetFollowCountRes res = this.res;
        int resCode = res.resCode;
        TransferListener listener = this.listener;
        // A resCode of 0 sends the type with the fan and follow counts to onTransferUpdate; any
        // other code goes to onResult. A null listener gets nothing in either case.
        if (resCode == 0) {
            if (listener != null) {
                listener.onTransferUpdate(this.type, res.fansCount, res.followCount);
            }
        } else if (listener != null) {
            listener.onResult(resCode);
        }
        return Unit.INSTANCE;
    }
}
