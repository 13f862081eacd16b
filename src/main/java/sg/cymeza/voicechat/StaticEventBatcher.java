/*
 * Batches static stat events in a shared list guarded by lock. The first queued event schedules a
 * DataLoadTask, and reaching 50 events flushes at once. A flush swaps the list out under the lock
 * and sends the old batch either on the NETWORK executor or on the calling thread. A send that
 * cannot reach the stats manager requeues the events and schedules another DataLoadTask.
 */
package sg.cymeza.voicechat;

import android.os.RemoteException;
import android.text.TextUtils;

import com.yy.iheima.outlets.YYServiceUnboundException;
import com.yy.sdk.protocol.userinfo.StaticEventInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sg.cymeza.voicechat.core.task.AppExecutors;
import sg.cymeza.voicechat.core.task.TaskType;

public final class StaticEventBatcher {
    public static final Object lock = new Object();
    /**
     * Replaced rather than cleared on each flush, so it must be read and written only while
     * holding lock.
     */
    public static ArrayList pendingEvents = new ArrayList<>();

    /**
     * Builds an "enterRoom" event with roomSid set to rid and showerUid set to sid; roomType and
     * roomRank are always 0.
     */
    public static void reportEnterRoom(int sid, int rid) {
        String tag = null;
        HashMap<String, String> strInfo = new HashMap<>();
        HashMap<String, Integer> intInfo = new HashMap<>();
        intInfo.put("roomType", 0);
        intInfo.put("type", 1001);
        intInfo.put("roomRank", 0);
        intInfo.put("roomSid", (int) (rid & 0xffffffffL));
        intInfo.put("showerUid", (int) (sid & 0xffffffffL));
        if (!TextUtils.isEmpty(tag)) {
            strInfo.put("tabId", tag);
        }
        StaticEventInfo info = new StaticEventInfo();
        // occurtime is whole seconds since the epoch, truncated to int.
        info.occurtime = (int) (System.currentTimeMillis() / 1000L);
        info.eventName = "enterRoom";
        info.strInfo = strInfo;
        info.intInfo = intInfo;
        enqueue(info);
    }

    public static void enqueue(StaticEventInfo event) {
        synchronized (lock) {
            pendingEvents.add(event);
            int size = pendingEvents.size();
            // Only the step from an empty list to one event schedules the task, so a burst of
            // events schedules one task.
            if (size == 1) {
                AppExecutors.getInstance().schedule(TaskType.NETWORK, 5000L, new DataLoadTask(1));
            }
            // The flush runs while lock is still held; Java monitors are reentrant, so the
            // synchronized block in flushEvents does not deadlock.
            if (size >= 50) {
                flushEvents(true);
            }
        }
    }

    public static void flushEvents(boolean isLogin) {
        List temp;
        synchronized (lock) {
            if (pendingEvents.isEmpty()) {
                return;
            }
            // Swapping in a new list lets new events queue while the old batch is sent outside the
            // lock.
            temp = pendingEvents;
            pendingEvents = new ArrayList<>();
        }
        // true sends through DispatchRunnable20 on the NETWORK executor, and false sends on the
        // caller's thread.
        if (isLogin) {
            AppExecutors.getInstance().execute(TaskType.NETWORK, new DispatchRunnable20(temp, 4));
        } else {
            sendEvents(temp);
        }
    }

    public static void sendEvents(List<StaticEventInfo> events) {
        if (AppUtils3.isEnabled()) {
            try {
                StatManager2 snsManager = ServiceGlobals.getSnsManager();
                if (snsManager != null) {
                    snsManager.reportStaticEvents(events);
                    return;
                }
            } catch (RemoteException e) {
                // requeued below
            } catch (YYServiceUnboundException e) {
                // requeued below
            }
        }
        // Reached when AppUtils3.isEnabled() is false, no manager is returned, or the call threw.
        // The batch is appended after any events queued since, and a new DataLoadTask is scheduled
        // without checking the 50 limit.
        synchronized (lock) {
            pendingEvents.addAll(events);
        }
        AppExecutors.getInstance().schedule(TaskType.NETWORK, 5000L, new DataLoadTask(1));
    }
}
