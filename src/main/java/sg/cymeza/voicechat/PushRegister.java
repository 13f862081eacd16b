/*
 * Singleton that registers the app for push. The static block builds the downstream manager, with
 * a flush task scheduled after 5 seconds, and two runnables. uiRegisterTask registers only in the
 * main process. reportTask wipes the stored push preferences except the receive sequence and
 * report uid, then registers. registerPush stamps the time and forwards a non-empty FCM token; for
 * the other vendors it only logs, and it turns a vendor's config off if that vendor's block
 * throws.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import sg.cymeza.voicechat.sdk.push.UidWrapper;

public final class PushRegister {
    public static final int[] typeCodes = {1, 2, 3};
    public static final PushRegister INSTANCE;
    public Runnable uiRegisterTask;
    public Runnable reportTask;
    /**
     * Set once in the static block; holds callbacks, cached messages and the processing flag.
     */
    public PushDownstreamManager taskHolder;
    /**
     * Counts reportTask runs; incremented before the preference wipe.
     */
    public int reportSeq;
    /**
     * Elapsed-realtime milliseconds of the last registerPush call, unaffected by wall-clock
     * changes.
     */
    public long lastRegisterTime;

    static {
        PushRegister register = new PushRegister();
        PushDownstreamManager holder = new PushDownstreamManager();
        // Concurrent callback map with initial capacity 4.
        holder.callbacks = new ConcurrentHashMap<>(4);
        holder.cachedMessages = null;
        // processing starts true, and the flush task scheduled next runs with this holder after
        // 5000 ms.
        holder.processing = new AtomicBoolean(true);
        holder.cancelTask = EventBus.scheduleDelayed(5000L, new CacheFlushTask(holder));
        register.taskHolder = holder;

        // Clears the stored push state except the receive sequence and the report uid, then registers again
        register.reportTask = new Runnable() {
            @Override
            public final void run() {
                register.reportSeq++;
                Context ctx = AppContextHolder2.appContext;
                SharedPreferences sp = MMKVFactory.getSharedPrefs("hamosdk_push");
                // Both values are read before clear, since clear wipes every key in the file.
                int savedSeq = sp.getInt("report_receive_push_seq", 0);
                UidWrapper savedUid = UidWrapper.fromSP(sp, "report_uid");

                SharedPreferences.Editor editor = sp.edit();
                editor.clear();
                editor.putInt("report_receive_push_seq", savedSeq);
                // apply writes asynchronously; the uid is saved afterwards through its own helper,
                // so it is restored after the clear.
                editor.apply();

                savedUid.saveToSP(sp, "report_uid");
                registerPush(register);
            }
        };

        register.uiRegisterTask = new Runnable() {
            @Override
            public final void run() {
                // Outside the main process the task only logs, so registration happens at most in
                // the UI process.
                if (AppContextHolder2.isMainProcess()) {
                    registerPush(register);
                    return;
                }
                LogFacade.info("hamo-push", "push register, is not ui process, do nth.");
            }
        };

        INSTANCE = register;
    }

    public static void registerPush(PushRegister register) {
        // Stamped first, even when no vendor is available.
        register.lastRegisterTime = SystemClock.elapsedRealtime();
        if (PushConfig.isFcmAvailable(AppContextHolder2.appContext)) {
            YYLog.info("hamo-push", "push register FCM push");
            String token = PushTokenHelper.getValidToken(AppContextHolder2.appContext, PushConfig.fcmSenderId);
            // An empty or null token is dropped, and the token manager is not called.
            if (!TextUtils.isEmpty(token)) {
                PushTokenManager.INSTANCE.onTokenReceived(token);
            }
        }
        // The vendor and Oppo branches only log here.
        if (PushConfig.isVendorAvailable()) {
            YYLog.info("hamo-push", "push register Mi push");
        }
        if (PushConfig.isOppoConfigured()) {
            try {
                YYLog.info("hamo-push", "[disable] registerOppoPush");
                YYLog.info("hamo-push", "push register Oppo push");
            } catch (Exception e) {
                // On failure the Oppo support flag, key and secret are reset.
                YYLog.errorWithThrowable("hamo-push", "register oppo push error.", e);
                PushConfig.oppoSupported = false;
                PushConfig.oppoAppKey = "";
                PushConfig.oppoAppSecret = "";
            }
        }
        if (PushConfig.vivoPushEnabled) {
            try {
                Context ctx = AppContextHolder2.appContext;
                YYLog.info("hamo-push", "[disable] regisiterVivoPush");
                YYLog.info("hamo-push", "[disable] turnOnVivoPush");
                YYLog.info("hamo-push", "push register Vivo push");
                return;
            } catch (Exception e) {
                YYLog.errorWithThrowable("hamo-push", "register vivo push error.", e);
                // A failure turns the flag off, so later calls skip the Vivo branch.
                PushConfig.vivoPushEnabled = false;
            }
        }
    }
}
