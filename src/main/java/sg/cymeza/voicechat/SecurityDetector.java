/*
 * Sets up an event collector environment and later reports a summary of the device environment
 * check. init fills a config and stores it with the application in shared SdkEnvironment2 state
 * under a class lock, then registers a USB state receiver and schedules a start task. detect uses
 * the stored config's signal provider when no saved result exists. Without init, the stored config
 * is null and detect collects no signals.
 */
package sg.cymeza.voicechat;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.android.bridge.NativeBridge;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sets up the event collector and reads the device environment check result.
 */
public final class SecurityDetector {

    /**
     * Builds the collector config and initializes the collector environment once,
     * then schedules the start task after 500 ms.
     */
    public static void init(Application application) {
        // The collector hooks are empty anonymous implementations, so the wrappers get no custom
        // behaviour.
        CollectorEventHandler eventHandler = new CollectorEventHandler() {
        };
        EmptyMarker24 marker = new EmptyMarker24() {
        };
        SignalCollector signalCollector = new SignalCollector() {
        };

        // Preload and reporting are off and the suffix is null, so the default prefs and workspace
        // names are kept.
        CollectorConfig securityDetectorConfig = new CollectorConfig();
        securityDetectorConfig.marker = new MarkerWrapper(marker);
        securityDetectorConfig.preload = false;
        securityDetectorConfig.eventHandler = new EventHandlerWrapper(eventHandler);
        securityDetectorConfig.signalProvider = new SignalProvider(signalCollector);
        securityDetectorConfig.reportEnabled = false;
        securityDetectorConfig.suffix = null;
        // The null check runs after the config is built but before any shared state is touched.
        if (application == null) {
            throw new IllegalArgumentException("context must not be null!");
        }
        synchronized (SdkEnvironment2.class) {
            // Only the first call stores state; later calls skip this block but still schedule a
            // start task.
            if (!SdkEnvironment2.isInit) {
                SdkEnvironment2.lastUpdateTime = System.currentTimeMillis();
                SdkEnvironment2.appContext = application;
                SdkEnvironment2.listener = securityDetectorConfig;
                if (!TextUtils.isEmpty(securityDetectorConfig.suffix)) {
                    SdkEnvironment2.prefsName = "event_collector_" + SdkEnvironment2.listener.suffix;
                    SdkEnvironment2.workspaceDirName = ".event_collector_" + SdkEnvironment2.listener.suffix;
                }
                LogUtils.log("t11", "register component.");
                if (UsbStateMonitor.receiver == null) {
                    UsbStateMonitor.receiver = new UsbStateReceiver();
                    try {
                        // A failed registration is ignored and receiver stays set, so registration
                        // is not retried.
                        SdkEnvironment2.getAppContext().registerReceiver(UsbStateMonitor.receiver, new IntentFilter("android.hardware.usb.action.USB_STATE"));
                    } catch (Throwable e) {
                    }
                }
                try {
                    // With this config preload is false, so Preloader is skipped; any Throwable
                    // here is swallowed.
                    if (SdkEnvironment2.listener.preload) {
                        Preloader.preload(SdkEnvironment2.appContext);
                    }
                } catch (Throwable e) {
                }
                // Set even when receiver registration or preload failed.
                SdkEnvironment2.isInit = true;
            }
        }
        // Created lazily, outside the lock, and reused by later calls.
        if (SdkEnvironment2.executor == null) {
            SdkEnvironment2.executor = Executors.newSingleThreadScheduledExecutor();
        }
        // Each call queues a new start task 500 ms later.
        SdkEnvironment2.executor.schedule(new CollectorStartTask(), 500L, TimeUnit.MILLISECONDS);
    }

    /**
     * Return the detection result string map. If the "detect" value contains JSON, it is mapped to
     * a small string map with keys "box" and "emu"; otherwise "unknown".
     */
    public static String detect() {
        String detectString;
        try {
            Context context = AppContext2.context;
            // A message stored under "app_status" takes priority over a fresh check.
            String onSaveMessage = MMKVFactory.get("app_status").getString("anti_cloud_scan_msg", "");
            // A fresh check runs only when nothing is stored and a current context exists.
            if (TextUtils.isEmpty(onSaveMessage) && AppContext2.current() != null) {
                Map<String, Object> deviceInfo = new HashMap<>();
                CollectorConfig manager = SdkEnvironment2.listener;
                if (manager != null && manager.signalProvider != null) {
                    manager.signalProvider.collect();
                    deviceInfo.putAll(manager.signalProvider.collect());
                }
                // Without a ready environment check the message becomes null, and the result is
                // "unknown".
                if (EnvCheck.isReady()) {
                    try {
                        // The collected signals are sent as JSON text, and the returned bytes are
                        // decoded with the platform default charset.
                        byte[] bytes = NativeBridge.n6(JsonUtils2.toJson(deviceInfo).toString());
                        onSaveMessage = new String(bytes);
                    } catch (Throwable e2) {
                        // Any failure in the native call is treated as having no result.
                        onSaveMessage = null;
                    }
                } else {
                    onSaveMessage = null;
                }
            }
            if (!TextUtils.isEmpty(onSaveMessage)) {
                // The outer message must be valid JSON; a parse error here is rethrown wrapped in
                // a RuntimeException.
                JSONObject jSONObject = new JSONObject(onSaveMessage);
                if (jSONObject.has("detect")) {
                    // The "detect" value is itself expected to be JSON text and is parsed again
                    // below.
                    detectString = jSONObject.getString("detect");
                } else {
                    detectString = "unknown";
                }
            } else {
                detectString = "unknown";
            }

        } catch (Throwable th2) {
            throw new RuntimeException(th2);
        }
        if (TextUtils.isEmpty(detectString) || "unknown".equals(detectString)) {
            return "unknown";
        }
        JSONObject json = null;
        try {
            // Unparseable detect text leaves json null, which gives "unknown".
            json = new JSONObject(detectString);
        } catch (JSONException e) {
        }
        if (json == null) {
            return "unknown";
        }
        Map<String, String> result = new HashMap<>();
        if (json.has("box")) {
            try {
                String box = json.getString("box");
                if (!TextUtils.isEmpty(box)) {
                    // Only a non-empty value counts: "x" gives "true", "" gives "false", and an
                    // absent key adds nothing.
                    result.put("box", "true");
                } else {
                    result.put("box", "false");
                }
            } catch (JSONException e2) {
            }
        }
        if (json.has("emu")) {
            try {
                String emu = json.getString("emu");
                if (!TextUtils.isEmpty(emu)) {
                    result.put("emu", "true");
                } else {
                    result.put("emu", "false");
                }
            } catch (JSONException e3) {
            }
        }
        // HashMap.toString gives text such as "{box=true, emu=false}" in no fixed order, or "{}"
        // when neither key exists.
        return result.toString();
    }
}
