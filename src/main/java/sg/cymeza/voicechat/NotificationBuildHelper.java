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

    public NotificationBuildHelper(NotificationBuilder2 b) {
        this.builder = b;
        this.context = b.context;
        this.notificationBuilder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(b.context, b.channelId)
                : new Notification.Builder(b.context);
        Notification n = b.notification;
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
                .setContentTitle(b.contentTitle)
                .setContentText(b.contentText)
                .setContentIntent(b.contentIntent)
                .setDeleteIntent(n.deleteIntent)
                .setLargeIcon(b.largeIcon)
                .setNumber(b.number)
                .setPriority(b.priority)
                .setShowWhen(b.showWhen)
                .setGroup(b.group)
                .setGroupSummary(b.groupSummary)
                .setColor(b.color)
                .setVisibility(b.visibility)
                .setCategory(b.category)
                .setUsesChronometer(b.usesChronometer);
        this.groupAlert = b.groupAlertBehavior;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder.setGroupAlertBehavior(b.groupAlertBehavior);
            notificationBuilder.setColorized(b.colorized);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder.setTimeoutAfter(b.timeoutAfter);
        }
        for (String person : b.extraPeople) {
            notificationBuilder.addPerson(person);
        }
        for (NotificationAction action : b.actions) {
            notificationBuilder.addAction(new Notification.Action.Builder(action.iconResId, action.title, action.actionIntent)
                    .addExtras(action.extras != null ? action.extras : new Bundle())
                    .build());
        }
        if (b.extras != null) {
            extras.putAll(b.extras);
        }
        notificationBuilder.setExtras(extras);
        this.contentView = b.contentView;
        this.bigContentView = b.bigContentView;
        this.headsUpContentView = b.headsUpContentView;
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
