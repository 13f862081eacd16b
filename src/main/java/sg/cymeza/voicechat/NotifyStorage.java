/*
 * Tracks, per key, the notifications still alive as tag and id pairs, and picks the storage by API
 * level. On Android M (23) and later the entries are TypeTagKey objects held in memory, in
 * ListenerRegistry2's map of CopyOnWriteArrayLists. Below that they are kept through
 * NotificationPrefs as one string of "tag&id_" records, with a null tag written as "null". Callers
 * add, count, remove a matching entry or take the oldest, and decreaseNotifyCount also drops a
 * matching pending head-up notice from HeadUpNotificationManager.
 */
package sg.cymeza.voicechat;

import android.os.Build;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NotifyStorage {
    /**
     * Returns true when an entry matching id and tag was found and removed. On the map path a
     * missing list is created and stored first, and only the first match is removed.
     */
    public static boolean hasAndRemoveNotify(int id, String key, String tag) {
        boolean found;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            HashMap<String, ListenerRegistry2.ListenerList> map = ListenerRegistry2.registry;
            ListenerRegistry2.ListenerList listenerList = map.get(key);
            if (listenerList == null) {
                listenerList = new ListenerRegistry2.ListenerList();
                map.put(key, listenerList);
            }
            CopyOnWriteArrayList<TypeTagKey> entries = listenerList.listeners;
            Iterator<TypeTagKey> it = entries.iterator();
            while (true) {
                if (it.hasNext()) {
                    TypeTagKey next = it.next();
                    if (next != null && next.matches(id, tag)) {
                        // Removing from a CopyOnWriteArrayList while iterating does not disturb
                        // the iterator, which walks a snapshot, and the break ends the loop right
                        // after.
                        entries.remove(next);
                        found = true;
                        break;
                    }
                } else {
                    found = false;
                    break;
                }
            }
            LogFacade.debug("SaveNotifyWithMap", "hasSameAndDeleteNotify?:" + found + " NotifyBean tag:" + tag + ", ID:" + id + " to array " + key);
            return found;
        }
        String notificationText = NotificationPrefs.getNotificationText(key);
        boolean removed = false;
        if (!TextUtils.isEmpty(notificationText)) {
            // Builds the record in the same form addNotify writes: tag "a" with id 5 gives "a&5",
            // and a null tag gives "null&5".
            String entry = tag == null ? "null&" + id : tag + "&" + id;
            String[] parts = notificationText.split("_");
            // Rebuilds the string from the records that do not match, each followed by "_", so
            // every copy of the record is dropped. For example, "a&5_b&6_a&5_" with "a&5" is saved
            // as "b&6_".
            StringBuilder sb = new StringBuilder();
            for (int index = 0; index < parts.length; index++) {
                if (!parts[index].equals(entry)) {
                    sb.append(parts[index]);
                    sb.append("_");
                } else {
                    removed = true;
                }
            }
            // The string is saved back even when no record was removed.
            NotificationPrefs.saveNotificationText(sb.toString(), key);
        }
        LogFacade.debug("SaveNotifyWithSharePref", "hasSameAndDeleteNotify# " + removed);
        return removed;
    }

    /**
     * Removes and returns the oldest entry, or null when nothing is stored for the key. On the map
     * path an existing but empty list also yields null.
     */
    public static TypeTagKey pollOldestNotify(String key) {
        // Stays null when nothing can be polled for the key.
        TypeTagKey data = null;
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 23) {
            ListenerRegistry2.ListenerList listenerList = ListenerRegistry2.registry.get(key);
            if (listenerList != null && !listenerList.listeners.isEmpty()) {
                CopyOnWriteArrayList<TypeTagKey> entries = listenerList.listeners;
                // Index 0 is the oldest entry because addNotify appends new entries at the end.
                data = entries.get(0);
                entries.remove(0);
            }
        } else {
            String notificationText = NotificationPrefs.getNotificationText(key);
            if (!TextUtils.isEmpty(notificationText)) {
                String[] parts = notificationText.split("_");
                // The oldest record comes first in the string because records are appended.
                // "a&5_b&6_" splits into "a&5" and "b&6", and the first splits on "&" into tag "a"
                // and id 5.
                String first = parts[0];
                if (first != null) {
                    String[] fields = first.split("&");
                    LogFacade.debug("SaveNotifyWithSharePref", "getOldestNotifyAndRemove# notifyBean:" + parts[0]);
                    // The literal "null" turns back into a null tag, which undoes the substitution
                    // addNotify makes.
                    if (TextUtils.equals(fields[0], "null")) {
                        fields[0] = null;
                    }
                    // parseInt throws NumberFormatException when the id part is not a number, and
                    // a record without "&" has no fields[1].
                    data = new TypeTagKey(fields[0], Integer.parseInt(fields[1]));
                }
                StringBuilder sb = new StringBuilder();
                // The loop starts at 1 to drop the polled record, so "a&5_b&6_" is saved as
                // "b&6_".
                for (int index = 1; index < parts.length; index++) {
                    sb.append(parts[index]);
                    sb.append("_");
                }
                NotificationPrefs.saveNotificationText(sb.toString(), key);
            }
        }
        return data;
    }

    /**
     * Returns 0 when there is no list or no stored text for the key.
     */
    public static int getNotifyNum(String key) {
        int sdk = Build.VERSION.SDK_INT;
        int size = 0;
        if (sdk >= 23) {
            ListenerRegistry2.ListenerList listenerList = ListenerRegistry2.registry.get(key);
            if (listenerList != null) {
                size = listenerList.listeners.size();
                LogFacade.debug("SaveNotifyWithMap", "getAliveNotifyNum the " + key + " array size is:" + size);
            }
            return size;
        }
        String notificationText = NotificationPrefs.getNotificationText(key);
        if (!TextUtils.isEmpty(notificationText)) {
            // split drops trailing empty strings, so "a&5_b&6_" counts as 2 and not 3.
            size = notificationText.split("_").length;
            LogFacade.debug("SaveNotifyWithSharePref", "getNotifyNum# " + size);
        }
        return size;
    }

    /**
     * On the map path the list is created on first use, and the entry is appended only when no
     * existing entry matches id and tag. The preference path appends without that check, so the
     * same record can be stored twice.
     */
    public static void addNotify(int id, String key, String tag) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            HashMap<String, ListenerRegistry2.ListenerList> map = ListenerRegistry2.registry;
            ListenerRegistry2.ListenerList listenerList = map.get(key);
            if (listenerList == null) {
                listenerList = new ListenerRegistry2.ListenerList();
                map.put(key, listenerList);
            }
            CopyOnWriteArrayList<TypeTagKey> entries = listenerList.listeners;
            Iterator<TypeTagKey> it = entries.iterator();
            while (true) {
                if (!it.hasNext()) {
                    entries.add(new TypeTagKey(tag, id));
                    LogFacade.debug("SaveNotifyWithMap", "increaseNotifyCount# NotifyBean tag:" + tag + ", ID:" + id + " to array " + key);
                    break;
                }
                TypeTagKey next = it.next();
                if (next != null && next.matches(id, tag)) {
                    LogFacade.debug("SaveNotifyWithMap", "increaseNotifyCount# no need to add.");
                    break;
                }
            }
            return;
        }
        // Older versions keep the entries in preferences as "tag&id_" records.
        String notificationText = NotificationPrefs.getNotificationText(key);
        if (notificationText != null) {
            if (tag == null) {
                tag = "null";
            }
            // For example, stored text "a&5_" with a null tag and id 6 becomes "a&5_null&6_".
            notificationText = notificationText + tag + "&" + String.valueOf(id) + "_";
            LogFacade.debug("SaveNotifyWithSharePref", "tryAppendTheNotify# tag:" + tag + " , id:" + id);
        }
        NotificationPrefs.saveNotificationText(notificationText, key);
    }

    /**
     * Removes the first matching map entry, or every matching string record on older versions, and
     * then removes one pending head-up notice whose code equals id and whose message equals tag.
     */
    public static void decreaseNotifyCount(int id, String key, String tag) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Unlike addNotify, a missing list is not created here.
            ListenerRegistry2.ListenerList listenerList = ListenerRegistry2.registry.get(key);
            if (listenerList != null) {
                CopyOnWriteArrayList<TypeTagKey> entries = listenerList.listeners;
                Iterator<TypeTagKey> it = entries.iterator();
                while (true) {
                    if (it.hasNext()) {
                        TypeTagKey next = it.next();
                        if (next != null && next.matches(id, tag)) {
                            entries.remove(next);
                            LogFacade.debug("SaveNotifyWithMap", "decreaseNotifyCount# NotifyBean tag:" + tag + ", ID:" + id + " from array " + key);
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
        } else {
            String notificationText = NotificationPrefs.getNotificationText(key);
            if (!TextUtils.isEmpty(notificationText)) {
                String entry = tag != null ? tag + "&" + id : "null&" + id;
                String[] parts = notificationText.split("_");
                StringBuilder sb = new StringBuilder();
                for (int index = 0; index < parts.length; index++) {
                    if (!parts[index].equals(entry)) {
                        sb.append(parts[index]);
                        sb.append("_");
                    } else {
                        LogFacade.debug("SaveNotifyWithSharePref", "tryRemoveTheNotify# tag:" + tag + " , id:" + id);
                    }
                }
                NotificationPrefs.saveNotificationText(sb.toString(), key);
            }
        }
        HeadUpNotificationManager manager = HeadUpNotificationManager.Holder.INSTANCE;
        PendingNotice match = null;
        // The search for the first matching notice runs under the manager's lock. TextUtils.equals
        // treats two nulls as equal, so a null tag matches a notice with a null message.
        synchronized (manager.lock) {
            for (PendingNotice pendingNotice : manager.notifications) {
                if (pendingNotice != null && pendingNotice.code == id && TextUtils.equals(pendingNotice.message, tag)) {
                    match = pendingNotice;
                    break;
                }
            }
        }
        if (match != null) {
            synchronized (manager.lock) {
                manager.notifications.remove(match);
            }
            LogFacade.info("PushDialogAndNotificationUtils", "removeHeadUpNotification remove one " + match.code + ", " + match.message);
        }
    }
}
