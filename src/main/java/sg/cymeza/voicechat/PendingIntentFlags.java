package sg.cymeza.voicechat;

import android.app.PendingIntent;
import android.os.Build;

/**
 * PendingIntent 标志
 */
public final class PendingIntentFlags {

    /**
     * 在 Android 6.0（API 级别 23）及以上版本中，设置 PendingIntent 的标志位，使其不可更改。
     * 对于 Android 6.0 以下版本，不设置任何标志位。
     */
    public static final int FLAG_IMMUTABLE_OR_ZERO = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ? PendingIntent.FLAG_IMMUTABLE : 0;
}
