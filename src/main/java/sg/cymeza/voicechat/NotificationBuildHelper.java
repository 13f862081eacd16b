package sg.cymeza.voicechat;

import android.app.Notification;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.widget.RemoteViews;

/**
 * Copies a {@link NotificationBuilder2} onto a platform {@link Notification.Builder}; a style
 * applies itself to {@link #notificationBuilder} before the notification is built.
 */
public final class NotificationBuildHelper {
    public final NotificationBuilder2 builder;
    public final Context context;
    public final Notification.Builder notificationBuilder;
    public final Bundle extras = new Bundle();
    public RemoteViews contentView;
    public RemoteViews bigContentView;
    public RemoteViews headsUpContentView;
    /** 0: alert as usual; 1: only group children alert; 2: only the group summary alerts. */
    public int groupAlert;

    public NotificationBuildHelper(NotificationBuilder2 builder) {
        this.builder = builder;
        this.context = builder.context;
        this.notificationBuilder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(builder.context, builder.channelId)
                : new Notification.Builder(builder.context);
        Notification n = builder.notification;
        notificationBuilder.setWhen(n.when)
                .setSmallIcon(n.icon, n.iconLevel)
                .setContent(n.contentView)
                .setTicker(n.tickerText)
                .setVibrate(n.vibrate)
                .setLights(n.ledARGB, n.ledOnMS, n.ledOffMS)
                .setOngoing((n.flags & Notification.FLAG_ONGOING_EVENT) != 0)
                .setOnlyAlertOnce((n.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
                .setAutoCancel((n.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                .setDefaults(n.defaults)
                .setContentTitle(builder.contentTitle)
                .setContentText(builder.contentText)
                .setContentIntent(builder.contentIntent)
                .setDeleteIntent(n.deleteIntent)
                .setLargeIcon(builder.largeIcon)
                .setNumber(builder.number)
                .setPriority(builder.priority)
                .setShowWhen(builder.showWhen)
                .setGroup(builder.group)
                .setGroupSummary(builder.groupSummary)
                .setColor(builder.color)
                .setVisibility(builder.visibility)
                .setCategory(builder.category)
                .setUsesChronometer(builder.usesChronometer);
        this.groupAlert = builder.groupAlertBehavior;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder.setGroupAlertBehavior(builder.groupAlertBehavior);
            notificationBuilder.setColorized(builder.colorized);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder.setTimeoutAfter(builder.timeoutAfter);
        }
        for (String person : builder.extraPeople) {
            notificationBuilder.addPerson(person);
        }
        for (NotificationAction action : builder.actions) {
            notificationBuilder.addAction(new Notification.Action.Builder(action.iconResId, action.title, action.actionIntent)
                    .addExtras(action.extras != null ? action.extras : new Bundle())
                    .build());
        }
        if (builder.extras != null) {
            extras.putAll(builder.extras);
        }
        notificationBuilder.setExtras(extras);
        this.contentView = builder.contentView;
        this.bigContentView = builder.bigContentView;
        this.headsUpContentView = builder.headsUpContentView;
        if (contentView != null) {
            notificationBuilder.setCustomContentView(contentView);
        }
        if (bigContentView != null) {
            notificationBuilder.setCustomBigContentView(bigContentView);
        }
        if (headsUpContentView != null) {
            notificationBuilder.setCustomHeadsUpContentView(headsUpContentView);
        }
    }

    /** Silences a notification that its group's alert behaviour leaves out. */
    public static void applyGroupAlert(Notification n) {
        n.sound = null;
        n.vibrate = null;
        n.defaults &= ~Notification.DEFAULT_SOUND;
        n.defaults &= ~Notification.DEFAULT_VIBRATE;
    }
}
