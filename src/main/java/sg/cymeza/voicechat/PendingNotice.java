/*
 * Mutable holder of one pending notification's type, code, title, message, start time, intent and
 * builder state.
 */
package sg.cymeza.voicechat;

import android.content.Intent;

public final class PendingNotice {
    public NotificationBuilder state;
    public int type;
    public int code;
    public String title;
    public long startTime;
    public Intent intent;
    public String message;
}
