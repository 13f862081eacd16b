package sg.cymeza.voicechat;

import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.RemoteViews;

import java.util.ArrayList;

/**
 * Mutable bag of notification settings; every field keeps its Java default (null, zero, false)
 * until a caller sets it.
 */
public final class NotificationBuilder {

    public boolean ongoing;
    public int color;
    public boolean onlyAlertOnce;
    public Object extraData;
    public int priority;
    public ArrayList<NotificationAction> actions;
    public boolean silent;
    public long timeoutAfter;
    public ArrayList<String> people;
    public RemoteViews contentView;
    public RemoteViews bigContentView;
    public String category;
    public int smallIcon;
    public CharSequence contentTitle;
    public CharSequence contentText;
    public int number;
    public boolean showWhen;
    /**
     * Holds any NotificationStyle subclass, such as BigPictureStyleCompat.
     */
    public NotificationStyle style;
    public PendingIntent contentIntent;
    public PendingIntent deleteIntent;
    public long[] vibrate;
    public boolean localOnly;
    public Extender extender;
    public int visibility;
    public Bundle extras;
    public Bitmap largeIcon;
    public CharSequence subText;
    public boolean progressIndeterminate;
    public int progress;
    public RemoteViews headsUpContentView;
    public String mChannelId;
    public int progressMax;
    public String groupKey;
    public int defaultNotifyFlags;
    public String shortcutId;
    public boolean autoCancel;
    /** Tag and id the notification is posted under. */
    public String tag;
    public int id;
    public CharSequence ticker;
    /** Alert only once: the repeat is posted without sound and vibration. */
    public boolean lights;
    public boolean groupSummary;
    /** With groupSummary set, shows the chronometer instead of the time. */
    public boolean extraFlag;
    /** Style data handed to the notify centre's attachStyle. */
    public Object styleData;
    public int badgeIconType;
    /** Heads-up: the notification alerts with sound and vibration. */
    public boolean alert;
    /** Accent colour used below Android 12. */
    public int importance;
    /** Small-icon level; a group child takes its group key's hash. */
    public int iconLevel;
    public String sortKey;

    /**
     * Marker type with no methods.
     */
    public interface Extender {
    }
}
