/*
 * RxJava predicate that is true only when a MicController's session id equals the stored value.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.room.controllers.micconnect.MicController;

public final class MicSessionFilter implements rx.functions.Func1 {
    public final int type;

    public MicSessionFilter(int type) {
        this.type = type;
    }

    @Override
    public final Object call(Object obj) {
        // Compared with ==, so a session id of 3 passes only when type is 3.
        return Boolean.valueOf(((MicController) obj).getSessionId() == this.type);
    }
}
