/*
 * Starts an ANR watchdog when a configuration allows it, and finishes activities named by
 * activity-thread messages. startAnrProtect returns early unless the process checks, a positive
 * interval and at least one hook all permit it. It then schedules message 0 on a new AnrWatchdog's
 * handler, either at once or after the interval. Each of the four message callbacks extracts an
 * IBinder token and passes it to finishActivity, which calls the activity manager through
 * reflection; the handlers swallow any reflective failure. getUninterruptibly is a separate helper
 * for waiting on a Future.
 */
package sg.cymeza.voicechat;

import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import sg.dalvadex.live.util.AnrProtectConfig;

public final class AnrProtectHelper implements MessageHandler2 {

    public static final AnrProtectHelper INSTANCE = new AnrProtectHelper();

    /**
     * 按配置启动 ANR 防护
     */
    public static void startAnrProtect(AnrProtectConfig config) {
        AppLog.info("AnrProtectHelper", "AnrProtectConfig " + config);
        // Each IntParser flag that is set requires the matching per-process switch in the config;
        // a mismatch leaves protection off in this process.
        if (IntParser.uiProcCheck && !config.getUiProc()) {
            return;
        }

        if (IntParser.serviceProcCheck && !config.getServiceProc()) {
            return;
        }

        // An interval of zero or less disables protection, since the same value is used as the
        // scheduling delay below.
        if (config.getInterval() <= 0L) {
            return;
        }

        if (!config.getServiceHook() && !config.getReceiverHook()) {
            return;
        }

        AppLog.info("AnrProtectHelper", "startAnrProtectOnTime in " + ProcessNameHelper.getProcessName());

        long interval = config.getInterval();
        AnrWatchdog watchdog = new AnrWatchdog(interval, config.getServiceHook(), config.getReceiverHook());
        boolean immediately = config.getImmediately();
        Handler handler = watchdog.handler;
        // Clears any queued what-0 message on that handler so that only one start message is
        // pending.
        handler.removeMessages(0);
        if (immediately) {
            handler.sendEmptyMessage(0);
            return;
        }
        // Handler delays are in milliseconds, so an interval of 5000 first fires after five
        // seconds.
        handler.sendEmptyMessageDelayed(0, interval);
    }

    public static void finishActivity(IBinder token) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException, ClassNotFoundException {
        //this hack code is based on AMS structure
        //1. invoke ActivityManagerNative.getDefault()
        //2. invoke finishActivity(ibinder, reqCode, data, finishTask)
        Class<?> mNativeClazz = Class.forName("android.app.ActivityManagerNative");
        Method getDefaultMethod = mNativeClazz.getDeclaredMethod("getDefault");
        Object nativeObj = getDefaultMethod.invoke(null);
        // getDeclaredMethod only finds methods declared on the runtime class itself, not inherited
        // ones.
        Method finishActivityMethod = nativeObj.getClass()
                .getDeclaredMethod("finishActivity", IBinder.class, int.class, Intent.class, boolean.class);
        // Passes result code 0, no result data, and false for finishing the whole task.
        finishActivityMethod.invoke(nativeObj, token, 0, null, false);
    }

    public void handleFinishMessage(Message msg) {
        try {
            finishActivity((IBinder) msg.obj);
        } catch (Exception e) {
            // 反射失败时忽略
        }
    }

    public void handleTokenMessage(Message msg) {
        try {
            Object obj = msg.obj;
            // The message object must hold a field named token; setAccessible lets a non-public
            // field be read.
            Field field = obj.getClass().getDeclaredField("token");
            field.setAccessible(true);
            finishActivity((IBinder) field.get(obj));
        } catch (Exception e) {
            // 反射失败时忽略
        }
    }

    public void handleRetryMessage(Message msg) {
        try {
            finishActivity((IBinder) msg.obj);
        } catch (Exception e) {
            // 反射失败时忽略
        }
    }

    public void handleTimeoutMessage(Message msg) {
        try {
            finishActivity((IBinder) msg.obj);
        } catch (Exception e) {
            // 反射失败时忽略
        }
    }

    /**
     * Keeps waiting through interrupts, then restores the interrupt flag on the way out, whether
     * returning or throwing.
     */
    // Below Android N the activity-thread messages carry the activity token: the launch message's
    // record holds it in a token field, the others carry the IBinder itself.
    @Override
    public void onStartActivityMessage(Message msg) {
        handleTokenMessage(msg);
    }

    /**
     * Resume, pause and stop messages all carry the IBinder directly in msg.obj, so their three
     * handlers behave the same way.
     */
    @Override
    public void onResumeActivityMessage(Message msg) {
        handleFinishMessage(msg);
    }

    @Override
    public void onPauseActivityMessage(Message msg) {
        handleRetryMessage(msg);
    }

    @Override
    public void onStopActivityMessage(Message msg) {
        handleTimeoutMessage(msg);
    }

    /**
     * ExecutionException from the future still propagates. For example, two interrupts before
     * completion mean three get calls and one interrupt restored on return.
     */
    public static Object getUninterruptibly(Future future) throws ExecutionException {
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    return future.get();
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

}
