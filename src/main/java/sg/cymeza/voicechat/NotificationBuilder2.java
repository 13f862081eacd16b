package sg.cymeza.voicechat;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.widget.RemoteViews;

import java.util.ArrayList;

import androidx.core.app.Person;

/**
 * Mutable notification builder; NotificationBuildHelper reads these fields when build() runs.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public final class NotificationBuilder2 {
    public RemoteViews contentView;
    public RemoteViews bigContentView;
    public RemoteViews headsUpContentView;

    public Bundle extras;
    public String channelId;

    public int priority;

    public final Context context;
    public final Notification notification = new Notification();

    public NotificationStyle notificationStyle;
    public CharSequence contentText;
    public Bitmap largeIcon;
    public int number;

    public long timestamp;
    public CharSequence contentTitle;
    public final ArrayList<NotificationAction> actions = new ArrayList<>();
    public final ArrayList<Person> people = new ArrayList<>();
    public final ArrayList<NotificationAction> invisibleActions = new ArrayList<>();
    public String group;
    public boolean groupSummary;
    public String category;
    /** Notification.GROUP_ALERT_*: 0 all alert, 1 only the summary alerts, 2 only children alert. */
    public int groupAlertBehavior;
    public boolean usesChronometer;
    public boolean showWhen = true;
    public boolean colorized = false;
    public int color = Notification.COLOR_DEFAULT;
    public int visibility = Notification.VISIBILITY_PRIVATE;
    public int timeoutAfter = 0;
    public final ArrayList<String> extraPeople;
    public int sortKeyCount = 0;
    public PendingIntent contentIntent;
    public final boolean ongoing;

    /**
     * Constructor.
     * <p>
     * Automatically sets the when field to {@link System#currentTimeMillis()
     * System.currentTimeMillis()} and the audio stream to the
     * {@link Notification#STREAM_DEFAULT}.
     *
     * @param context  A {@link Context} that will be used to construct the
     *                 RemoteViews.
     * @param channelId The constructed Notification will be posted on this
     *                  NotificationChannel.
     */
    public NotificationBuilder2(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;

        notification.when = System.currentTimeMillis();
        notification.audioStreamType = Notification.STREAM_DEFAULT;
        priority = Notification.PRIORITY_DEFAULT;
        extraPeople = new ArrayList<>();
        // ongoing is final and is true for every instance.
        ongoing = true;
    }

    // Truncates to the first 5120 characters and passes null through, so 6000 characters of text
    // come back as 5120.
    public static CharSequence limitLength(CharSequence cs) {
        if (cs != null && cs.length() > 5 * 1024) { // Limit to 5k chars for notifications.
            return cs.subSequence(0, 5 * 1024);
        } else {
            return cs;
        }
    }

    /**
     * Add a rich notification style to be applied at build time.
     *
     * @param style Object responsible for modifying the notification style.
     */
    public final void setStyle(NotificationStyle style) {
        // Setting the same style again does nothing; a new non-null style is bound back to this
        // builder so it can reach it at build time.
        if (notificationStyle != style) {
            notificationStyle = style;
            if (notificationStyle != null) {
                notificationStyle.setBuilder(this);
            }
        }
    }

    /**
     * Set the large icon that is shown in the notification; below API 27 it is scaled down
     * to fit the large icon dimensions.
     */
    public final void setLargeIcon(Bitmap icon) {
        if (icon != null) {
            // Only below API 27 is the icon scaled here; newer levels keep the bitmap as given.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
                final Resources res = context.getResources();
                final int width = res.getDimensionPixelSize(R.dimen.dj);
                final int height = res.getDimensionPixelSize(R.dimen.di);
                if (icon.getWidth() > width || icon.getHeight() > height) {
                    // The smaller ratio keeps the aspect ratio: with both limits at 100 px, a
                    // 400x200 icon gives scale 0.25 and becomes 100x50. ceil keeps a side from
                    // rounding down to zero.
                    double scale =
                            Math.min((double) width / Math.max(1, icon.getWidth()),
                                    (double) height / Math.max(1, icon.getHeight()));
                    icon = Bitmap.createScaledBitmap(icon,
                            (int) Math.ceil(icon.getWidth() * scale),
                            (int) Math.ceil(icon.getHeight() * scale), true /* filter */);
                }
            }
        }
        largeIcon = icon;
    }

    // Sets or clears only the bits in mask and leaves the other flags as they were.
    public final void setFlag(int mask, boolean value) {
        if (value) {
            notification.flags |= mask;
        } else {
            notification.flags &= ~mask;
        }
    }

    /**
     * Set which notification properties will be inherited from system defaults.
     * Using the default lights also turns on {@link Notification#FLAG_SHOW_LIGHTS}.
     */
    public final void setDefaults(int defaults) {
        notification.defaults = defaults;
        // The flag is only ever added here, so later defaults without DEFAULT_LIGHTS leave an
        // earlier FLAG_SHOW_LIGHTS set.
        if ((defaults & Notification.DEFAULT_LIGHTS) != 0) {
            notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        }
    }

    /**
     * Build the platform {@link Notification}, applying the style if one is set.
     */
    public final Notification build() {
        // The style must be applied to the helper before the platform builder's build() runs, or
        // its changes are missing from the result.
        final NotificationBuildHelper helper = new NotificationBuildHelper(this);
        NotificationStyle notificationStyle = helper.builder.notificationStyle;
        if (notificationStyle != null) {
            notificationStyle.apply(helper);
        }
        Notification n;
        // On O and later the platform builder's result is used as is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            n = helper.notificationBuilder.build();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            n = helper.notificationBuilder.build();
            // Group alert behaviour: 2 applies to group summaries, 1 to group children.
            if (helper.groupAlert != 0) {
                // A group summary is changed only when groupAlert is 2, and a group child (below)
                // only when it is 1.
                if (n.getGroup() != null && (n.flags & Notification.FLAG_GROUP_SUMMARY) != 0 &&
                        helper.groupAlert == 2) {
                    NotificationBuildHelper.applyGroupAlert(n);
                }
                if (n.getGroup() != null && (n.flags & Notification.FLAG_GROUP_SUMMARY) == 0 &&
                        helper.groupAlert == 1) {
                    NotificationBuildHelper.applyGroupAlert(n);
                }
            }
        } else {
            // Below N, extras are set explicitly and the helper's custom views are copied onto the
            // built notification afterwards.
            helper.notificationBuilder.setExtras(helper.extras);

            n = helper.notificationBuilder.build();
            if (helper.contentView != null) {
                n.contentView = helper.contentView;
            }
            if (helper.bigContentView != null) {
                n.bigContentView = helper.bigContentView;
            }
            if (helper.headsUpContentView != null) {
                n.headsUpContentView = helper.headsUpContentView;
            }
            if (helper.groupAlert != 0) {
                if (n.getGroup() != null && (n.flags & Notification.FLAG_GROUP_SUMMARY) != 0 &&
                        helper.groupAlert == 2) {
                    NotificationBuildHelper.applyGroupAlert(n);
                }
                if (n.getGroup() != null && (n.flags & Notification.FLAG_GROUP_SUMMARY) == 0 &&
                        helper.groupAlert == 1) {
                    NotificationBuildHelper.applyGroupAlert(n);
                }
            }
        }
        // On every API level, the builder's own contentView replaces any view the platform builder
        // set.
        if (helper.builder.contentView != null) {
            n.contentView = helper.builder.contentView;
        }
        // Style extras are added last so nothing after them overwrites them; they are skipped when
        // the notification has no extras bundle.
        if (notificationStyle != null) {
            Bundle extras = n.extras;
            if (extras != null) {
                notificationStyle.addExtras(extras);
            }
        }
        return n;
    }
}
