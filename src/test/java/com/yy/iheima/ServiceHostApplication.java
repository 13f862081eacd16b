package com.yy.iheima;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;

import com.yy.sdk.service.YYService;

import sg.cymeza.voicechat.LiveServiceImpl;

/**
 * MyApplication as the host runs it in the tests. On a device YYService runs in the :service
 * process and answers the UI's bind with the client that process builds; Robolectric has one
 * process and answers a bind with no binder, so this answers it before the program starts binding.
 */
public class ServiceHostApplication extends MyApplication {
    @Override
    public void onCreate() {
        shadowOf(this).setComponentNameAndServiceForBindService(new ComponentName(this, YYService.class), new LiveServiceImpl(this));
        super.onCreate();
    }
}
