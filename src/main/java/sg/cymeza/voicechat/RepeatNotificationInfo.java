/*
 * Mutable record of a repeated notification: its tag, id, group, raw push text, business push
 * type, and the channels before and after. toString renders all of these as a single line.
 */
package sg.cymeza.voicechat;

import android.app.NotificationChannel;
import android.os.Build;

public final class RepeatNotificationInfo {
    public int notifyId;
    /**
     * Both channel fields are printed only on Android O and later; on older systems toString shows
     * sysTooOld in their place.
     */
    public NotificationChannel beforeChannel;
    public NotificationChannel afterChannel;
    public String groupName;
    public String rawPushStr;
    public int bizPushType;
    public String notifyTag;

    @Override
    public final String toString() {
        // String fields are quoted and nulls print as null. For example, tag null and id 3 start
        // as RepeatNotification{notifyTag='null', notifyId=3.
        StringBuilder stringBuilder = new StringBuilder("RepeatNotification{notifyTag='");
        stringBuilder.append(this.notifyTag);
        stringBuilder.append('\'');
        stringBuilder.append(", notifyId=");
        stringBuilder.append(this.notifyId);
        stringBuilder.append(", groupName='");
        stringBuilder.append(this.groupName);
        stringBuilder.append('\'');
        stringBuilder.append(", rawPushStr='");
        stringBuilder.append(this.rawPushStr);
        stringBuilder.append('\'');
        stringBuilder.append(", bizPushType=");
        stringBuilder.append(this.bizPushType);
        stringBuilder.append(", beforeChannel=");
        // The SDK level is read once and used for both channel entries, so they always agree on
        // sysTooOld.
        int i = Build.VERSION.SDK_INT;
        stringBuilder.append(i >= Build.VERSION_CODES.O ? this.beforeChannel : "sysTooOld");
        stringBuilder.append(", afterChannel=");
        stringBuilder.append(i >= Build.VERSION_CODES.O ? this.afterChannel : "sysTooOld");
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
