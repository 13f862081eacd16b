/*
 * Stores and reads a notification id per category in the app_status preferences. The categories
 * im, message and live_event map to the keys notification_im, notification_message and
 * notification_live_event. Any other category is ignored on save and gives null on read.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.content.SharedPreferences;

public final class NotificationPrefs {
    /**
     * Takes the id first and the category second, so saveNotificationText(" 42 ", "im") stores
     * "42" under notification_im. A null for either argument writes nothing.
     */
    public static void saveNotificationText(String notifyId, String text) {
        if (notifyId != null && text != null) {
            // Switches on hashCode and then confirms with equals, so a different string with the
            // same hash falls through to break.
            switch (text.hashCode()) {
                case 3364:
                    if (text.equals("im")) {
                        Context context = AppContext2.context;
                        SharedPreferences tempPref = MMKVFactory.getPreferences("app_status");
                        SharedPreferences.Editor editor = tempPref.edit();
                        editor.putString("notification_im", notifyId.trim());
                        // apply writes asynchronously, so the caller does not wait for the disk
                        // write.
                        editor.apply();
                        return;
                    }
                    break;
                case 954925063:
                    if (text.equals("message")) {
                        Context context2 = AppContext2.context;
                        SharedPreferences tempPref2 = MMKVFactory.getPreferences("app_status");
                        SharedPreferences.Editor editor2 = tempPref2.edit();
                        editor2.putString("notification_message", notifyId.trim());
                        editor2.apply();
                        return;
                    }
                    break;
                case 1200629127:
                    if (text.equals("live_event")) {
                        Context context3 = AppContext2.context;
                        SharedPreferences tempPref3 = MMKVFactory.getPreferences("app_status");
                        SharedPreferences.Editor editor3 = tempPref3.edit();
                        editor3.putString("notification_live_event", notifyId.trim());
                        editor3.apply();
                        return;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public static String getNotificationText(String notifyId) {
        // A null category throws NullPointerException here, since a switch on a String calls
        // hashCode.
        switch (notifyId) {
            case "live_event":
                Context context3 = AppContext2.context;
                SharedPreferences tempPref3 = MMKVFactory.getPreferences("app_status");
                // Falls back to an empty string when nothing was saved, while an unknown category
                // returns null, so callers can tell the two apart.
                return tempPref3.getString("notification_live_event", "");
            case "message":
                Context context2 = AppContext2.context;
                SharedPreferences tempPref2 = MMKVFactory.getPreferences("app_status");
                return tempPref2.getString("notification_message", "");
            case "im":
                Context context = AppContext2.context;
                SharedPreferences tempPref = MMKVFactory.getPreferences("app_status");
                return tempPref.getString("notification_im", "");
            default:
                return null;
        }
    }
}
