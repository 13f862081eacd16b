package sg.cymeza.voicechat;

import android.app.NotificationChannel;

import java.util.HashSet;
import java.util.List;

/**
 * Re-notify policy of the notify SDK: which channels (groups) re-notify, in which priority, how
 * often and how many at once, and which stored notifications are picked.
 */
public abstract class BaseConfig {
    /** Names of the repeat strategies that have run in this process. */
    public static final HashSet<String> names = new HashSet<>();

    /** Channel ids (group names) whose notifications may be re-notified; guarded by this config. */
    public final HashSet<String> renotifyChannelIds = new HashSet<>();

    /** The repeat notifier this config drives, once the notify SDK has created it. */
    public Marker10 repeatManager;

    public synchronized boolean shouldRenotify(String channelId) {
        return channelId != null && renotifyChannelIds.contains(channelId);
    }

    /** Channel ids in re-notify priority order. */
    public abstract String[] getChannelIds();

    /** Delay between two re-notify rounds, in ms. */
    public abstract long getRetryInterval();

    /** Least time between two re-notifies of one strategy, in ms. */
    public abstract long getMinInterval();

    /** Most notifications re-shown in one round. */
    public abstract int getMaxRepeatNum();

    /** Indexes of the notifications to re-show; null lets the notifier take them in priority order. */
    public List<Integer> filterRenotify(RepeatNotificationInfo[] notificationInfos) {
        return null;
    }

    public abstract List<NotificationChannel> createChannels();

    public final boolean isRepeatGroup(String groupName) {
        return shouldRenotify(groupName);
    }

    public final String[] groupPriorities() {
        return getChannelIds();
    }

    public final List<Integer> selectRepeatIndexes(RepeatNotificationInfo[] notificationInfos) {
        return filterRenotify(notificationInfos);
    }

    public final long repeatInterval() {
        return getRetryInterval();
    }

    public final int maxRepeatCount() {
        return getMaxRepeatNum();
    }
}
