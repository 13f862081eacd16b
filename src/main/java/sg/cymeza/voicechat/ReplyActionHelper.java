/*
 * Passes the given flag to the builder's setAllowGeneratedReplies for the notification action.
 */
package sg.cymeza.voicechat;

import android.app.Notification;

public final class ReplyActionHelper {
    public static void setAllowGeneratedReplies(Notification.Action.Builder action, boolean value) {
        action.setAllowGeneratedReplies(value);
    }
}
