/*
 * Hooks android.app.QueuedWork by reflection. Its static sFinishers list is replaced with
 * pendingFinishers, and its sWork list is wrapped in a PendingWorkListAbove12 that carries
 * reProxyListener and the QueuedWork handler's looper. Both swaps happen under QueuedWork's own
 * sLock. pendingFinishers and reProxyListener must be assigned before install. The outcome is
 * recorded in hookActive, hooked and threadName, which ReProxyListener reads.
 */
package sg.cymeza.voicechat;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedList;

import sg.cymeza.voicechat.common.hook.queuedwork.PendingFinisherList;
import sg.cymeza.voicechat.common.hook.queuedwork.PendingWorkListAbove12;

public final class QueuedWorkHook4 implements HookModule {
    public Field pendingWorkField;
    /**
     * Looper of the QueuedWork handler thread, passed to every PendingWorkListAbove12 wrapper.
     */
    public Looper looper;
    /**
     * QueuedWork's sLock object; both swaps here and the re-wrap in ReProxyListener.reset hold it.
     */
    public Object queuedWorkLock;
    /**
     * Name of the QueuedWork handler thread, or "thread_name_not_found" after a failed install;
     * ReProxyListener.isActive compares the current thread with it.
     */
    public String threadName;
    public volatile boolean hookActive;
    public boolean hooked;
    public PendingFinisherList pendingFinishers;
    public ReProxyListener reProxyListener;

    /**
     * Does nothing once a name is known. Otherwise it reads the static sHandler and falls back to
     * the static getHandler() when sHandler is null. If both give null it returns with threadName
     * still empty, and reflection errors propagate to install.
     */
    public final synchronized void initThreadName() throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException {
        if (TextUtils.isEmpty(threadName)) {
            Class<?> cls = Class.forName("android.app.QueuedWork");
            Field declaredField = cls.getDeclaredField("sHandler");
            declaredField.setAccessible(true);
            Handler handler = (Handler) declaredField.get(null);
            if (handler == null) {
                Method declaredMethod = cls.getDeclaredMethod("getHandler", new Class[0]);
                declaredMethod.setAccessible(true);
                handler = (Handler) declaredMethod.invoke(null, new Object[0]);
                if (handler == null) {
                    return;
                }
            }
            looper = handler.getLooper();
            threadName = looper.getThread().getName();
        }
    }

    @Override
    public final void install() {
        try {
            initThreadName();
            Class<?> cls = Class.forName("android.app.QueuedWork");
            Field declaredField2 = cls.getDeclaredField("sLock");
            declaredField2.setAccessible(true);
            queuedWorkLock = declaredField2.get(null);
            Field declaredField = cls.getDeclaredField("sFinishers");
            declaredField.setAccessible(true);
            // The current finishers are copied into the replacement list before it is set, so
            // entries already registered carry over.
            synchronized (queuedWorkLock) {
                LinkedList finishers = (LinkedList) declaredField.get(null);
                pendingFinishers.addAll(finishers);
                declaredField.set(null, pendingFinishers);
            }
            pendingWorkField = cls.getDeclaredField("sWork");
            pendingWorkField.setAccessible(true);
            synchronized (queuedWorkLock) {
                // Wraps the list sWork holds at this moment rather than emptying it;
                // reProxyListener.reset repeats the same wrap later.
                pendingWorkField.set(null, new PendingWorkListAbove12((LinkedList) pendingWorkField.get(null), reProxyListener, looper));
            }
            hookActive = true;
            Log.d("QueuedWorkHookModule", "queued work hook successfully");
        } catch (Exception e) {
            hookActive = false;
            threadName = "thread_name_not_found";
            YYLog.error("QueuedWorkHookModule", "queued work hook failed");
        } finally {
            // hooked becomes true only after a full success, and ReProxyListener.isActive reports
            // false until then.
            if (hookActive) {
                hooked = true;
            }
        }
    }
}
