/*
 * Bound service that returns an empty local binder to clients and logs each lifecycle step. On
 * destroy it leaves foreground mode, but only if foregroundStarted records that it entered it.
 */
package com.lorlator.mobile.mediasdk;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.concurrent.atomic.AtomicBoolean;

import sg.cymeza.voicechat.AppLog;

public class YYMediaService extends Service {
    public final LocalBinder binder = new LocalBinder();
    /**
     * Whatever puts the service in the foreground must set this true, since stopForegroundIfNeeded
     * acts only when it is.
     */
    public final AtomicBoolean foregroundStarted = new AtomicBoolean(false);
    public final Object[] singleArg = new Object[1];
    public final Object[] pairArgs = new Object[2];
    public final Object[] oneArg = new Object[1];

    public final class LocalBinder extends Binder {
    }

    @Override
    public final IBinder onBind(Intent intent) {
        AppLog.info("yy-media", "[YYMediaService]on bind by yymedia client.");
        return this.binder;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        AppLog.info("yy-media", "[YYMediaService]created.");
    }

    @Override
    public final void onDestroy() {
        AppLog.info("yy-media", "[YYMediaService]destroying..");
        super.onDestroy();
        stopForegroundIfNeeded();
        AppLog.info("yy-media", "[YYMediaService]destroyed.");
    }

    /**
     * stopForeground(true) also removes the notification, and resetting the flag makes a repeat
     * call do nothing.
     */
    public final void stopForegroundIfNeeded() {
        if (this.foregroundStarted.get()) {
            stopForeground(true);
            this.foregroundStarted.set(false);
        }
    }
}
