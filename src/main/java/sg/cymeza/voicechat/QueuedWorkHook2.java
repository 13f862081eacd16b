/*
 * Takes over the pending-work queue of the platform class android.app.QueuedWork through
 * reflection. install() copies the existing entries of the static sFinishers and sWork lists into
 * this module's own lists, stores those lists in the static fields, and keeps the static sLock. It
 * then calls installHandlerCallback(), which puts a Handler.Callback on QueuedWork's handler so
 * that queued work is drained here, and records that handler's thread name. hookEnabled and hooked
 * record whether install succeeded. QueuedWorkHookCheck reads threadName and hooked.
 */
package sg.cymeza.voicechat;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.LinkedList;

import sg.cymeza.voicechat.common.hook.queuedwork.PendingFinisherList;
import sg.cymeza.voicechat.common.hook.queuedwork.PendingWorkList;

public final class QueuedWorkHook2 implements HookModule {
    /**
     * Holds the object read from QueuedWork.sLock. When it is null, draining clones and clears the
     * list without synchronization.
     */
    public Object queueLock;
    public PendingFinisherList pendingFinishers;
    public PendingWorkList pendingWork;
    /**
     * Empty until installHandlerCallback runs; after that it holds the handler thread's name or
     * the sentinel "thread_name_not_found". Any non-empty value stops later calls from installing
     * again.
     */
    public String threadName;
    /**
     * Written only by install(); volatile makes that write visible to threads that read it later.
     */
    public volatile boolean hookEnabled = false;
    /**
     * Set to true in install()'s finally block only when hookEnabled is true; nothing here sets it
     * back to false.
     */
    public boolean hooked = false;

    /**
     * The method is synchronized and checks for an empty name, so concurrent or repeated calls set
     * the callback at most once.
     */
    public final synchronized void installHandlerCallback() {
        try {
            if (TextUtils.isEmpty(this.threadName)) {
                Class<?> cls = Class.forName("android.app.QueuedWork");
                Field declaredField = cls.getDeclaredField("sHandler");
                declaredField.setAccessible(true);
                Handler handler = (Handler) declaredField.get(null);
                if (handler == null) {
                    // When the static sHandler field is still null, the handler comes from
                    // QueuedWork's static getHandler() method instead.
                    Method declaredMethod = cls.getDeclaredMethod("getHandler", new Class[0]);
                    declaredMethod.setAccessible(true);
                    handler = (Handler) declaredMethod.invoke(null, new Object[0]);
                }
                Field declaredField2 = Handler.class.getDeclaredField("mCallback");
                declaredField2.setAccessible(true);
                final Handler queueHandler = handler;
                // Handler.dispatchMessage calls mCallback first and skips the handler's own
                // handleMessage when it returns true. This callback returns true for every
                // message, so messages whose what is not 1 or 2 get no handling at all.
                declaredField2.set(handler, new Handler.Callback() {
                    @Override
                    public final boolean handleMessage(Message message) {
                        int i = message.what;
                        if (i == 1 || i == 2) {
                            // Drain the pending work ourselves, then re-arm the periodic flush.
                            if (QueuedWorkHook2.this.pendingWork.size() != 0) {
                                LinkedList linkedList = null;
                                if (QueuedWorkHook2.this.queueLock != null) {
                                    synchronized (QueuedWorkHook2.this.queueLock) {
                                        // The list is cloned and cleared while holding
                                        // QueuedWork's lock, and the runnables run after the lock
                                        // is released. Work added during the run therefore waits
                                        // for the next message.
                                        linkedList = (LinkedList) QueuedWorkHook2.this.pendingWork.clone();
                                        QueuedWorkHook2.this.pendingWork.clear();
                                    }
                                } else {
                                    linkedList = (LinkedList) QueuedWorkHook2.this.pendingWork.clone();
                                    QueuedWorkHook2.this.pendingWork.clear();
                                }
                                if (linkedList.size() > 0) {
                                    Iterator it = linkedList.iterator();
                                    while (it.hasNext()) {
                                        Runnable runnable = (Runnable) it.next();
                                        if (runnable != null) {
                                            try {
                                                // An IllegalStateException from one runnable is
                                                // logged and the remaining runnables still run; any
                                                // other exception propagates out of the callback.
                                                runnable.run();
                                            } catch (IllegalStateException e) {
                                                ImLog.error("OreoQueuedWorkHook", "processPendingWork#" + e.getMessage());
                                            }
                                        }
                                    }
                                }
                            }
                            // Any queued message 2 is removed before a new one is sent 10000 ms
                            // later. Each handled 1 or 2 therefore leaves one delayed 2, and the
                            // drain repeats about every 10 seconds.
                            queueHandler.removeMessages(2);
                            queueHandler.sendEmptyMessageDelayed(2, 10000L);
                        }
                        return true;
                    }
                });
                // Recorded only after the callback is set, so a failure above leaves the sentinel
                // instead of a name.
                this.threadName = handler.getLooper().getThread().getName();
            }
        } catch (Exception unused) {
            // Any exception stores this sentinel. That stops further attempts and makes
            // QueuedWorkHookCheck.isActive() return false.
            this.threadName = "thread_name_not_found";
        }
    }

    @Override
    public final void install() {
        try {
            try {
                Class<?> cls = Class.forName("android.app.QueuedWork");
                Field declaredField = cls.getDeclaredField("sFinishers");
                declaredField.setAccessible(true);
                LinkedList linkedList = (LinkedList) declaredField.get(null);
                // Entries that were already queued are copied in before the swap, so they are
                // kept. From then on QueuedWork works on this module's list objects.
                this.pendingFinishers.addAll(linkedList);
                declaredField.set(null, this.pendingFinishers);
                Field declaredField2 = cls.getDeclaredField("sWork");
                declaredField2.setAccessible(true);
                LinkedList linkedList2 = (LinkedList) declaredField2.get(null);
                this.pendingWork.addAll(linkedList2);
                declaredField2.set(null, this.pendingWork);
                Field declaredField3 = cls.getDeclaredField("sLock");
                declaredField3.setAccessible(true);
                // The lock is kept so that the drain in the handler callback synchronizes with
                // QueuedWork's own access to the lists.
                this.queueLock = declaredField3.get(null);
                installHandlerCallback();
                this.hookEnabled = true;
                Log.d("QueuedWorkHookModule", "queued work hook successfully");
            } catch (Exception unused) {
                // Any failure marks the hook disabled. Fields swapped before the failure stay
                // swapped.
                this.hookEnabled = false;
                Log.d("QueuedWorkHookModule", "queued work hook failed");
            }
        } finally {
            if (this.hookEnabled) {
                this.hooked = true;
            }
        }
    }
}
