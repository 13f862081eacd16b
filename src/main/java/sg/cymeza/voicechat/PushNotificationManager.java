package sg.cymeza.voicechat;

import sg.dalvadex.live.gift.BlastGiftHelper;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import java.util.List;

import sg.dalvadex.live.push.notification.DeleteNotifyRemoveBroadcast;

/** Posts push notifications: channel naming and limits, delete intents, and building the notification. */
public final class PushNotificationManager {
    public static final class Holder {
        public static final PushNotificationManager INSTANCE = new PushNotificationManager();
    }

    /** A notification channel's count key and how many notifications it may show at once. */
    public static final class ChannelInfo {
        public final String channel;
        public final int maxCount;

        public ChannelInfo(String channel, int maxCount) {
            this.channel = channel;
            this.maxCount = maxCount;
        }
    }

    private static final int DEFAULT_MAX_COUNT = 5;

    /** Makes dismissing the notification reach DeleteNotifyRemoveBroadcast with its id and tag. */
    public static void setDeleteIntent(Context context, int requestCode, int notifyId, String tag,
                                       NotificationBuilder builder) {
        if (context == null || builder == null) {
            return;
        }
        Intent intent = new Intent(context, DeleteNotifyRemoveBroadcast.class);
        intent.setAction("notification_cancelled");
        intent.putExtra("key_notify_tag", tag);
        intent.putExtra("key_notify_id", notifyId);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        builder.deleteIntent = PendingIntent.getBroadcast(context, requestCode, intent, flags);
    }

    /** The count key of a notification id: 100 is the IM notification, gift codes are live ones. */
    public static String getChannelName(int id, boolean resend) {
        if (id == 100) {
            return "im";
        }
        if (BlastGiftHelper.isLargeGiftType(id) || BlastGiftHelper.isMidGiftType(id)
                || BlastGiftHelper.isSmallGiftType(id)) {
            return "live";
        }
        return "message";
    }

    /** The count key and limit of an Android channel id; a resent notification keeps its channel. */
    public static ChannelInfo getChannelInfo(String channelId, boolean resend) {
        String channel;
        if (TextUtils.equals(channelId, NewResourceUtils.getString(R.string.da))) {
            channel = "im";
        } else if (TextUtils.equals(channelId, NewResourceUtils.getString(R.string.d7))) {
            channel = "live_event";
        } else {
            channel = "message";
        }
        int maxCount = DEFAULT_MAX_COUNT;
        String stored = NotificationPrefs.getNotificationText(channel);
        if (!TextUtils.isEmpty(stored)) {
            try {
                maxCount = Integer.parseInt(stored.trim());
            } catch (NumberFormatException e) {
                maxCount = DEFAULT_MAX_COUNT;
            }
        }
        return new ChannelInfo(channel, maxCount);
    }

    /** Registers the app's notification channels (API 26 and later). */
    public static void createChannels() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        List<NotificationChannel> channels = new NotificationConfig2.RenotifyConfig().createChannels();
        NotificationManager manager = new NotificationManagerWrapper(AppContext.get()).getManager();
        manager.createNotificationChannels(channels);
    }

    /** Builds the notification from the builder and hands it to the push channel to post. */
    public void finalNotify(String tag, int id, NotificationBuilder builder, String channelId,
                            boolean autoCancel, Object extra, boolean resend) {
        if (builder == null) {
            return;
        }
        Context context = AppContext.get();
        builder.tag = tag;
        builder.id = id;
        builder.mChannelId = channelId;
        builder.autoCancel = autoCancel;
        Notification.Builder nb = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, channelId)
                : new Notification.Builder(context);
        nb.setSmallIcon(builder.smallIcon)
                .setContentTitle(builder.contentTitle)
                .setContentText(builder.contentText)
                .setAutoCancel(autoCancel)
                .setPriority(builder.priority)
                .setVisibility(builder.visibility);
        if (builder.number > 0) {
            nb.setNumber(builder.number);
        }
        if (builder.largeIcon != null) {
            nb.setLargeIcon(builder.largeIcon);
        }
        if (builder.contentIntent != null) {
            nb.setContentIntent(builder.contentIntent);
        }
        if (builder.deleteIntent != null) {
            nb.setDeleteIntent(builder.deleteIntent);
        }
        if (builder.vibrate != null) {
            nb.setVibrate(builder.vibrate);
        }
        if (builder.extras != null) {
            nb.addExtras(builder.extras);
        }
        if (builder.contentView != null) {
            nb.setContent(builder.contentView);
        }
        if (builder.style instanceof BigPictureStyleCompat && builder.largeIcon != null) {
            nb.setStyle(new Notification.BigPictureStyle().bigPicture(builder.largeIcon));
        }
        if (!TextUtils.isEmpty(builder.groupKey)) {
            nb.setGroup(builder.groupKey);
        }
        Notification notification = nb.build();
        if (builder.styleData instanceof BadgeStyleData) {
            BadgeUtil.setXiaomiBadge(((BadgeStyleData) builder.styleData).getCount(), notification);
        }
        NotificationCallback callback = GlobalHolder.instance;
        if (callback == null) {
            callback = new PushChannelImpl();
        }
        callback.postNotification(tag, id, notification, channelId, resend);
    }

    /** Shows a push notification; same as finalNotify. */
    public void showNotification(String tag, int id, NotificationBuilder builder, String channelId,
                                 boolean autoCancel, Object extra, boolean resend) {
        finalNotify(tag, id, builder, channelId, autoCancel, extra, resend);
    }
}
