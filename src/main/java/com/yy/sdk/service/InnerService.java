/*
 * Service that, when created, calls NotificationHelper.startForegroundNotification on itself and
 * then immediately asks to stop itself; on destroy it leaves the foreground state and removes its
 * notification. YYService starts it right after making its own foreground call.
 */
package com.yy.sdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.NotificationHelper;

public class InnerService extends Service {
    private static final String TAG = "lorlator-svc";

    @Override
    public final IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound and is only started.
        return null;
    }

    @Override
    public final void onCreate() {
        LogFacade.debug(TAG, "InnerService onCreate");
        super.onCreate();

        try {
            NotificationHelper.startForegroundNotification(this);
        } catch (Exception e) {
            LogFacade.error(TAG, "startForeground exception: " + e);
        }

        stopSelf();
    }

    @Override
    public final void onDestroy() {
        LogFacade.debug(TAG, "InnerService onDestroy");
        try {
            stopForeground(true);
        } catch (Exception e) {
            LogFacade.error(TAG, "stopForeground exception: " + e);
        }
        super.onDestroy();
    }
}
