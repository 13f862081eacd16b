/*
 * Sets up IPv6 support through the Ipv6KitWrapper singleton when a stored flag enables it. The
 * flag is read once, at class load, from the "app_status" preferences and is final afterwards.
 * init then registers a network listener, initializes IPv6Kit with a log directory and two probe
 * host names, and attaches a logger and a state listener. Last, it reads the NAT64 prefix for
 * logging. Network changes reach the kit on a background executor through Ipv6NetworkChangedTask.
 */
package sg.cymeza.voicechat;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.EnumSet;

import sg.brisarex.ipv6kit.IPv6Kit;
import sg.cymeza.voicechat.core.task.AppExecutors;
import sg.cymeza.voicechat.core.task.TaskType;

public final class Ipv6KitHelper {
    public static volatile String nat64Prefix = "";
    public static volatile String traceMsg;
    public static final boolean isEnabled;
    private static BoolCallback sNetworkStateListener;

    static {
        Context context = AppContext.context;
        SharedPreferences preferences = MMKVFactory.getPreferences("app_status");
        boolean enabled = false;
        // A missing key reads as 0, so the feature stays off unless the stored value is exactly 1.
        if (preferences.getInt("lbs_linkd_enable_ipv6_nat64_detected", 0) == 1) {
            enabled = true;
        }
        isEnabled = enabled;
        AppLog.info("IPv6KitHelper", "init isEnable:" + enabled);
        sNetworkStateListener = new BoolCallback() {
            @Override
            public final void onValueChanged(boolean available) {
                // Each change is handed to the background pool rather than run on the caller's
                // thread.
                AppExecutors.getInstance().execute(TaskType.BACKGROUND, new Ipv6NetworkChangedTask(available));
            }
        };
    }

    public static void init(Application application) {
        StringBuilder sb = new StringBuilder("init isEnable:");
        boolean enabled = isEnabled;
        StringBuilderLogger.logBoolean(sb, enabled, "IPv6KitHelper");
        if (enabled) {
            // The listener is registered before the kit exists. A change arriving during setup
            // reaches Ipv6NetworkChangedTask, which only logs an error while the kit is still
            // null.
            CallManager.getInstance().register(sNetworkStateListener);
            Ipv6KitWrapper ipv6KitWrapper = Ipv6KitWrapper.INSTANCE;
            String prefix = "";
            String absolutePath = "";
            // A null application or a missing external files directory leaves the path empty.
            if (application != null) {
                File externalFilesDir = application.getExternalFilesDir(null);
                if (externalFilesDir != null) {
                    absolutePath = externalFilesDir.getAbsolutePath();
                }
            }
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add("ipv4only.arpa");
            arrayList.add("ipv4.google.com");

            Ipv6ResultListener iPv6ResultListener = new Ipv6ResultListener();
            // If the library is not loaded, ipv6Kit stays null, and each following step logs an
            // error instead of calling into it.
            if (ipv6KitWrapper.libraryLoaded) {
                ipv6KitWrapper.ipv6Kit = IPv6Kit.init(true, absolutePath, arrayList, iPv6ResultListener);
            }

            Ipv6Logger ipv6Log = new Ipv6Logger();
            if (ipv6KitWrapper.ipv6Kit != null) {
                ipv6KitWrapper.ipv6Kit.setLogger(ipv6Log);
            } else {
                Log.e("IPv6KitWapper", "setLogger fail");
            }

            Ipv6StateListener ipv6kitListener = new Ipv6StateListener();
            if (ipv6KitWrapper.ipv6Kit != null) {
                ipv6KitWrapper.ipv6Kit.regIPv6StateListener(ipv6kitListener);
            } else {
                Log.e("IPv6KitWapper", "regIPv6StateListener fail");
            }

            EnumSet localIPStackType = ipv6KitWrapper.getLocalIPStack();
            if (ipv6KitWrapper.ipv6Kit != null) {
                prefix = ipv6KitWrapper.ipv6Kit.getNat64Prefix();
            } else {
                Log.e("IPv6KitWapper", "getNat64Prefix fail");
            }

            AppLog.debug("IPv6KitHelper", "init prefix:" + prefix + " localIPStack:" + localIPStackType);
        }
    }
}
