/*
 * Receives a fetched image result for a notification, logs which tag and notification it belongs
 * to, and hands the result to the wrapped callback as a Bitmap, always returning Unit.
 */
package sg.cymeza.voicechat;

import android.graphics.Bitmap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BitmapFetchCallback implements Function1 {
    public final Function1 callback;
    public final int notifyId;
    public final String notifyTag;
    public final String tag;

    public BitmapFetchCallback(String tag, int notifyId, String notifyTag, Function1 callback) {
        super();
        this.tag = tag;
        this.notifyId = notifyId;
        this.notifyTag = notifyTag;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object result) {
        String currentTag = this.tag;
        int currentNotifyId = this.notifyId;
        String currentNotifyTag = this.notifyTag;
        StringBuilder sb = new StringBuilder();
        // No separator follows the prefix: tag "a", notifyId 7 and notifyTag "b" log as
        // fetchResulta,notifyId:7,notifyTag:b.
        sb.append("fetchResult");
        sb.append(currentTag);
        sb.append(",notifyId:");
        sb.append(currentNotifyId);
        sb.append(",notifyTag:");
        sb.append(currentNotifyTag);
        AppLog.info("NotificationTypePushAction", sb.toString());
        // A result that is not a Bitmap throws ClassCastException before the callback runs; null
        // passes through as null.
        this.callback.invoke(((Bitmap)result));
        return Unit.INSTANCE;
    }
}
