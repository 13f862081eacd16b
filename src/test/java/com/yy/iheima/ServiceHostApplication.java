package com.yy.iheima;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;

import com.yy.sdk.service.YYService;

import sg.cymeza.voicechat.LiveServiceImpl;
import sg.cymeza.voicechat.MMKVFactory;

/**
 * MyApplication as the host runs it in the tests. On a device YYService runs in the :service
 * process and answers the UI's bind with the client that process builds; Robolectric has one
 * process and answers a bind with no binder, so this answers it before the program starts binding.
 * The third-party SDKs (AppsFlyer, Facebook, Firebase) have no stand-in server here, and AppsFlyer's
 * host setting can only name a host under its own prefixes: the app's own switch sdk_init_block
 * (RotyLiveSettings.blockSdkInit, stored under "_uid_" in app_config_settings.sp) keeps them from
 * starting, so no run reaches the internet.
 */
public class ServiceHostApplication extends MyApplication {
    @Override
    public void onCreate() {
        blockThirdPartySdks();
        shadowOf(this).setComponentNameAndServiceForBindService(new ComponentName(this, YYService.class), new LiveServiceImpl(this));
        super.onCreate();
    }

    /** Sets sdk_init_block; call it before the program's start reads its settings. */
    public static void blockThirdPartySdks() {
        MMKVFactory.getPreferences("app_config_settings.sp").edit().putBoolean("_uid_sdk_init_block", true).commit();
    }
}
