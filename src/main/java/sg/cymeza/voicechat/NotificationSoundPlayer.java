package sg.cymeza.voicechat;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

/** Plays the system notification sound once (used where the notification channel does not play it). */
public final class NotificationSoundPlayer {
    private NotificationSoundPlayer() {
    }

    public static void playNotificationSound(Context context) {
        try {
            Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone ringtone = RingtoneManager.getRingtone(context, uri);
            if (ringtone != null) {
                ringtone.play();
            }
        } catch (Exception e) {
            LogFacade.info("MessageReceiver", "play notification sound failed: " + e);
        }
    }
}
