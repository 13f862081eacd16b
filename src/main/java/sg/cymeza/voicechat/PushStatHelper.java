/*
 * Reports push-receive statistics and runs push work under a short wake lock. reportPushReceived
 * feeds a record into reportPushStat, which logs every event but reports only event 100, numbering
 * reports with a per-uid counter kept in the hamosdk_push store. postWithWakeLock wraps a task so
 * it runs with a wake lock held for up to 30 seconds, has its exceptions logged and reported
 * through reportError, and releases the lock afterwards if it is still held.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.HashMap;

import sg.cymeza.voicechat.sdk.push.UidWrapper;

public final class PushStatHelper {
    public static void reportPushReceived(UidWrapper uidWrapper, MessageRecord messageRecord, long j) {
        String stat = messageRecord.getStat();
        reportPushStat(100, uidWrapper, messageRecord.origin, messageRecord.seq, messageRecord.type, messageRecord.subType, j, stat);
    }

    public static void reportError(int i, String str) {
        HashMap<String, String> map = new HashMap<>();
        // Masking with 4294967295L prints the int as unsigned, e.g. -2 becomes 4294967294.
        map.put("err_type", String.valueOf(i & 4294967295L));
        map.put("err_msg", String.valueOf(str));
        ((HamoStatisManager.SingletonHolder) null).INSTANCE.reportEvent("050101030", map);
    }

    public static void postWithWakeLock(final Context context, final Handler handler, final Runnable runnable, final String str) {
        // Without a handler the task is dropped; without a context or PowerManager it is posted
        // with no wake lock.
        if (handler == null) {
            return;
        }
        if (context == null) {
            handler.post(runnable);
            return;
        }
        PowerManager powerManager = (PowerManager) context.getSystemService("power");
        if (powerManager == null) {
            handler.post(runnable);
            return;
        }
        final PowerManager.WakeLock wakeLockNewWakeLock = powerManager.newWakeLock(1, str);
        // Not reference counted, so one release frees the lock however often it was acquired; the
        // 30000 ms timeout bounds how long it is held if release never comes.
        wakeLockNewWakeLock.setReferenceCounted(false);
        wakeLockNewWakeLock.acquire(30000L);
        final Runnable runnable2 = new Runnable() {
            @Override
            public final void run() {
                try {
                    try {
                        runnable.run();
                    } catch (Exception e) {
                        // Exceptions from the task are reported as error type 2 instead of
                        // reaching the handler's looper.
                        YYLog.errorWithThrowable("hamo-push", "ensure run task error", e);
                        PushStatHelper.reportError(2, "ensure run task error，" + e);
                    }
                } finally {
                    // The timeout may already have released the lock, so release is only called
                    // while it is still held.
                    if (wakeLockNewWakeLock.isHeld()) {
                        wakeLockNewWakeLock.release();
                    }
                }
            }
        };
        Looper looper = handler.getLooper();
        if (looper == null) {
            YYLog.error("hamo-push", "ensureProviderPost handler looper is null.");
            return;
        }
        // Until PushMsgDbUtil.unsafeLoaded is set, a handler off the main looper is reached
        // through a ProviderPostRunnable posted on the main thread; a main-looper handler gets the
        // task directly.
        if (!PushMsgDbUtil.unsafeLoaded) {
            if (Looper.getMainLooper() != looper) {
                new Handler(Looper.getMainLooper()).post(new ProviderPostRunnable(context, handler, runnable2));
                return;
            }
            YYLog.info("hamo-push", "ensureProviderPost handler is on main thread.");
        }
        handler.post(runnable2);
    }

    public static void reportPushStat(int event, UidWrapper uidWrapper, int pushType, long msgSeqId, int pushMsgType, int pushMsgSubType, long delayTime, String str) {
        StringBuilder sb = new StringBuilder("report, needReport=");
        sb.append(false);
        sb.append(", uid=");
        sb.append(uidWrapper);
        sb.append(", event=");
        sb.append(event);
        sb.append(", push_type=");
        sb.append(pushType);
        sb.append(", msg_seqId=");
        sb.append(msgSeqId);
        StringJoiner4.appendFields(sb, ", push_msg_type=", pushMsgType, ", push_msg_sub_type=", pushMsgSubType);
        FragmentViewModelUtils.appendLabeled(sb, ", delay_time=", delayTime, ", stat_json=");
        sb.append(str);
        YYLog.debug("hamo-push", sb.toString());
        // Everything is logged, but only event 100, the one reportPushReceived sends, goes on to
        // be counted and reported.
        if (event != 100) {
            YYLog.debug("hamo-push", "no need report return, event=" + event);
            return;
        }
        PushRegister.INSTANCE.getClass();
        Context context = AppContextHolder2.appContext;
        int reportSeq = 0;
        // Without an app context the counter is not touched and report_seq is sent as 0.
        if (context != null) {
            // receive sequence is kept per uid and restarts when the uid changes
            SharedPreferences preferences = MMKVFactory.getPrefs("hamosdk_push");
            int lastSeq = preferences.getInt("report_receive_push_seq", 0);
            UidWrapper savedUid = UidWrapper.fromSP(preferences, "report_uid");
            SharedPreferences.Editor editor = preferences.edit();
            // Example: saved uid A with counter 4 and a push for A gives report_seq 5; a push for
            // B saves B and gives report_seq 1.
            if (!savedUid.equals(uidWrapper)) {
                uidWrapper.saveToSP(preferences, "report_uid");
                lastSeq = 0;
            }
            reportSeq = lastSeq + 1;
            editor.putInt("report_receive_push_seq", reportSeq);
            // commit writes synchronously, so the next report reads the new counter.
            editor.commit();
        }
        HashMap map = new HashMap(32);
        if (!TextUtils.isEmpty(str)) {
            map.put("stat", str);
        }
        map.put("report_seq", String.valueOf(reportSeq & 4294967295L));
        map.put("push_event", String.valueOf(event));
        map.put("push_type", String.valueOf(pushType));
        map.put("msg_seqid", String.valueOf(msgSeqId));
        map.put("push_msg_type", String.valueOf(pushMsgType));
        map.put("push_msg_sub_type", String.valueOf(pushMsgSubType));
        map.put("real_time", String.valueOf(SystemClock.elapsedRealtime()));
        // delay_time is only included above 1000, e.g. 1500 is sent and 800 is left out.
        if (delayTime > 1000) {
            map.put("delay_time", String.valueOf(delayTime));
        }
        HamoStatisManager manager = ((HamoStatisManager.SingletonHolder) null).INSTANCE;
        manager.getClass();
        manager.reportGeneralEventDefer(1, "050101019", map, true);
    }
}
