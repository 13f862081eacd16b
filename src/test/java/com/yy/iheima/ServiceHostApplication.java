package com.yy.iheima;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.yy.sdk.service.YYService;

import sg.cymeza.voicechat.LiveServiceImpl;
import sg.cymeza.voicechat.MMKVFactory;
import sg.cymeza.voicechat.titan.ipc.TitanIpcService;

/**
 * MyApplication as the host runs it in the tests. On a device YYService runs in the :service
 * process and answers the UI's bind with the client that process builds; Robolectric has one
 * process and answers a bind with no binder, so this answers it before the program starts binding.
 * Each bind gets its own service's binder (a bind to TitanIpcService gets what its onBind returns);
 * Robolectric's default answer would hand the YYService binder to every other bind.
 * The third-party SDKs (AppsFlyer, Facebook, Firebase) have no stand-in server here, and AppsFlyer's
 * host setting can only name a host under its own prefixes: the app's own switch sdk_init_block
 * (RotyLiveSettings.blockSdkInit, stored under "_uid_" in app_config_settings.sp) keeps them from
 * starting, so no run reaches the internet. A device's ApplicationInfo names the app's process after its
 * package, where Robolectric leaves it null (WorkManager would take the process for a secondary one
 * and run no work): it is set as a device has it.
 */
public class ServiceHostApplication extends MyApplication {
    @Override
    public void onCreate() {
        getApplicationInfo().processName = getPackageName();
        ConnectivityManager cm = getBaseContext().getSystemService(ConnectivityManager.class);
        NetworkCapabilities network = cm.getNetworkCapabilities(cm.getActiveNetwork());
        shadowOf(network).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(network).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        blockThirdPartySdks();
        shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(new Intent(this, YYService.class), new ComponentName(this, YYService.class), new LiveServiceImpl(this));
        Intent titan = new Intent(this, TitanIpcService.class);
        shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(titan, new ComponentName(this, TitanIpcService.class), new TitanIpcService().onBind(titan));
        super.onCreate();
    }

    /** Sets sdk_init_block; call it before the program's start reads its settings. */
    public static void blockThirdPartySdks() {
        MMKVFactory.getPreferences("app_config_settings.sp").edit().putBoolean("_uid_sdk_init_block", true).commit();
    }
}
