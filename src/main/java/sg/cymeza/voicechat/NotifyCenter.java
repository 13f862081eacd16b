package sg.cymeza.voicechat;

import android.app.Notification;
import android.content.Context;

/** The process's notification centre: the config notifiers build and post their notifications with. */
public final class NotifyCenter {
    public final Config config = new Config();

    public static final class Holder {
        public static final NotifyCenter instance = new NotifyCenter();
    }

    /** What a notifier reads while building: the app context, and the step that applies a style. */
    public static final class Config {
        public Context getContext() {
            return AppContextHolder.getContext();
        }

        /** A badge style puts its unread count on the notification as the launcher badge. */
        public void attachStyle(Notification notification, Object styleData) {
            if (styleData instanceof BadgeStyleData) {
                BadgeUtil.setXiaomiBadge(((BadgeStyleData) styleData).getCount(), notification);
            }
        }
    }
}
