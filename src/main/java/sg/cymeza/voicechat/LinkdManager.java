package sg.cymeza.voicechat;

import android.util.Log;

/** Service-side holder of the linkd connection that YYClient keeps; app events are handed on to the connection. */
public final class LinkdManager {
    private static final String TAG = "lorlator-net-linkd";
    private static final int EVENT_FOREGROUND = 1;
    private static final int EVENT_IN_CALL = 2;

    public final LinkdConnection linkd;

    public LinkdManager(LinkdConnection linkd) {
        this.linkd = linkd;
    }

    /** type 1 sets the connection's foreground flag, type 2 its in-call flag; value 1 means on. */
    public void onEvent(int type, int value) {
        Log.i(TAG, "LinkdManager.onEvent type=" + type + ", value=" + value);
        switch (type) {
            case EVENT_FOREGROUND:
                linkd.setPaused(value == 1);
                break;
            case EVENT_IN_CALL:
                linkd.setBackground(value == 1);
                break;
            default:
                Log.w(TAG, "LinkdManager.onEvent unknown type " + type);
                break;
        }
    }
}
