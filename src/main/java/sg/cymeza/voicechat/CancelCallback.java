/*
 * Logs the cancel, then finishes the activity only when DeepLinkUtil.canHandleDeepLink returns
 * true for it. Otherwise the activity stays open.
 */
package sg.cymeza.voicechat;

import android.app.Activity;

public final class CancelCallback implements Action3 {
    public final Activity activity;

    public CancelCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void execute() {
        YYLog.info("LiveRoomEnterUtils", "showDialog onCancel");
        Activity activity = this.activity;
        if (DeepLinkUtil.canHandleDeepLink(activity)) {
            activity.finish();
        }
    }
}
