/*
 * Posts notifications through the system NotificationManager by copying a NotificationBuilder's
 * fields onto a NotificationBuilder2 and then onto the built Notification. The constructor
 * registers notification channels on Android O and later, and subclasses supply their channels and
 * the dispatch and cancel operations. showNotification reads its context and style hook from
 * NotifyCenter.Holder.instance, so that holder must be set up before the first call.
 */
package sg.cymeza.voicechat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import sg.cymeza.voicechat.sdk.libnotification.strategies.notify.NotificationRemoveDetectService;

public abstract class BaseNotifier<T extends NotificationChannelsProvider> extends ValueHolder3<T> implements NotificationBuilder.Extender {

    public final NotificationManager notificationManager;

    public BaseNotifier(Context context, T channelsProvider) {
        super(channelsProvider);
        this.notificationManager = (NotificationManager) context.getApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Provider channels come first, then the subclass's own. A null list from either side
            // is skipped, and an empty combined list is still passed to
            // createNotificationChannels.
            List<NotificationChannel> finalChannels = new ArrayList<>();
            List<NotificationChannel> channels = this.value.getNotificationChannels();
            // getChannels is called from this constructor, before the subclass constructor body
            // runs, so an override cannot rely on fields that constructor assigns.
            List<NotificationChannel> ownChannels = this.getChannels();
            if (channels != null) {
                finalChannels.addAll(channels);
            }
            if (ownChannels != null) {
                finalChannels.addAll(ownChannels);
            }
            this.notificationManager.createNotificationChannels(finalChannels);
        }
    }

    public abstract void dispatch(String channelID, String sound, String content, int uri, int iconLevel
            , String lights);

    public abstract void cancel(int id, String tag);

    public abstract void cancelAll();

    public abstract List<NotificationChannel> getChannels();

    public abstract void prepareNotification(NotificationBuilder builder);

    public final void showNotification(NotificationBuilder builder) {
        Context context = NotifyCenter.Holder.instance.config.getContext();
        NotificationBuilder2 notificationBuilder = new NotificationBuilder2(context, builder.mChannelId);
        notificationBuilder.notification.icon = builder.smallIcon;
        notificationBuilder.priority = builder.priority;
        notificationBuilder.setFlag(Notification.FLAG_ONGOING_EVENT, false);
        notificationBuilder.contentTitle = NotificationBuilder2.limitLength(builder.contentTitle);
        notificationBuilder.contentText = NotificationBuilder2.limitLength(builder.contentText);
        notificationBuilder.category = builder.category;
        notificationBuilder.setFlag(Notification.FLAG_AUTO_CANCEL, builder.autoCancel);
        // The group and its alert behaviour are set only for a non-empty group key; a null or
        // empty key leaves the notification ungrouped.
        if (!TextUtils.isEmpty(builder.groupKey)) {
            notificationBuilder.group = builder.groupKey;
            notificationBuilder.groupAlertBehavior = 2;
        }

        if (builder.contentView != null) {
            notificationBuilder.contentView = builder.contentView;
        }
        if (builder.bigContentView != null) {
            notificationBuilder.bigContentView = builder.bigContentView;
        }
        if (builder.headsUpContentView != null) {
            notificationBuilder.headsUpContentView = builder.headsUpContentView;
        }
        if (builder.style != null) {
            notificationBuilder.setStyle(builder.style);
        }
        PendingIntent deleteIntent = builder.deleteIntent;
        if (deleteIntent != null) {
            notificationBuilder.notification.deleteIntent = deleteIntent;
        } else {
            // With no delete intent from the caller, dismissal is routed to
            // NotificationRemoveDetectService, which receives the tag and id as extras.
            String tag = builder.tag;
            int id = builder.id;
            Intent intent = new Intent(context, NotificationRemoveDetectService.class);
            intent.putExtra("key_tag", tag);
            intent.putExtra("key_id", id);
            int flag = PendingIntent.FLAG_UPDATE_CURRENT;
            // Android 12 (S) and later require an explicit mutability flag on a PendingIntent, so
            // FLAG_IMMUTABLE is added there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                flag |= PendingIntent.FLAG_IMMUTABLE;
            }
            // The request code is the hash of "tag|id"; tag null with id 7 gives "null|7".
            // Different tag and id pairs therefore usually get separate PendingIntents, so
            // FLAG_UPDATE_CURRENT does not rewrite one shared intent's extras.
            PendingIntent service = PendingIntent.getService(context, (tag + "|" + id).hashCode(), intent, flag);
            notificationBuilder.notification.deleteIntent = service;
        }

        PendingIntent contentIntent = builder.contentIntent;
        if (contentIntent != null) {
            notificationBuilder.contentIntent = contentIntent;
        }
        // builder.localOnly, not builder.groupSummary, decides groupSummary here;
        // builder.groupSummary instead gates usesChronometer further down.
        if (builder.localOnly)
            notificationBuilder.groupSummary = true;
        if (builder.extras != null) {
            // Extras are merged: a fresh copy when the target has none, otherwise putAll, where
            // the builder's keys overwrite equal keys.
            Bundle extras = notificationBuilder.extras;
            if (extras == null) {
                notificationBuilder.extras = new Bundle(builder.extras);
            } else {
                extras.putAll(builder.extras);
            }
        }
        if (builder.largeIcon != null) {
            notificationBuilder.setLargeIcon(builder.largeIcon);
        }
        CharSequence tickerText = builder.ticker;
        if (tickerText != null) {
            notificationBuilder.notification.tickerText = NotificationBuilder2.limitLength(tickerText);
        }

        // number is copied only when showWhen is set, and color only when ongoing is set.
        if (builder.showWhen) {
            notificationBuilder.number = builder.number;
        }
        if (builder.ongoing) {
            notificationBuilder.color = builder.color;
        }
        long[] vibrate = builder.vibrate;
        if (vibrate != null) {
            notificationBuilder.notification.vibrate = vibrate;
        }
        // With lights set, the notification alerts only once. Except on Android 7.0 and 7.1 (N,
        // N_MR1), vibration and sound are also stripped and notification-usage audio attributes
        // are set.
        if (builder.lights) {
            notificationBuilder.setFlag(Notification.FLAG_ONLY_ALERT_ONCE, true);
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N
                    && Build.VERSION.SDK_INT != Build.VERSION_CODES.N_MR1) {
                Notification silentNotification = notificationBuilder.notification;
                silentNotification.vibrate = null;
                silentNotification.sound = null;
                silentNotification.audioStreamType = -1;
                silentNotification.audioAttributes = new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION).build();
            }
        }
        if (!builder.actions.isEmpty()) {
            // Null actions are dropped, and the remaining ones keep their order.
            for (NotificationAction action : builder.actions) {
                if (action != null)
                    notificationBuilder.actions.add(action);
            }
        }
        if (builder.groupSummary) {
            notificationBuilder.usesChronometer = builder.extraFlag;
        }
        if (!builder.people.isEmpty()) {
            // Null or empty person entries are skipped.
            for (String person : builder.people) {
                if (person != null && !person.isEmpty()) {
                    notificationBuilder.extraPeople.add(person);
                }
            }
        }

        Notification notification = notificationBuilder.build();
        int apiVersion = Build.VERSION.SDK_INT;
        // Priority, vibration and the lights rule are applied again to the built Notification. The
        // lights step runs after vibrate is set, so a builder with both vibrate and lights ends
        // with vibrate null except on N and N_MR1.
        notification.priority = builder.priority;

        long[] vibrate2 = builder.vibrate;
        if (vibrate2 != null) {
            notification.vibrate = vibrate2;
        }
        if (builder.lights) {
            notification.flags = notification.flags | Notification.FLAG_ONLY_ALERT_ONCE;
            if (apiVersion != Build.VERSION_CODES.N && apiVersion != Build.VERSION_CODES.N_MR1) {
                notification.vibrate = null;
                notification.sound = null;
            }
        }

        // The NotifyCenter config attaches the style data after every other field is set and
        // before the notification is posted.
        NotifyCenter.Holder.instance.config.attachStyle(notification, builder.styleData);

        // A non-empty tag posts under the pair (tag, id), which is a different slot from the same
        // id with no tag, so cancelling needs that same pair.
        if (!TextUtils.isEmpty(builder.tag)) {
            this.notificationManager.notify(builder.tag, builder.id, notification);
        } else {
            this.notificationManager.notify(builder.id, notification);
        }

    }
}
