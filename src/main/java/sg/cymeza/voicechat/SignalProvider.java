package sg.cymeza.voicechat;

import android.os.Build;

import java.util.HashMap;
import java.util.Map;

/** Gathers the device signals that the native environment check reads (build identity and hardware). */
public final class SignalProvider {
    public final SignalCollector collector;

    public SignalProvider(SignalCollector collector) {
        this.collector = collector;
    }

    public Map<String, Object> collect() {
        Map<String, Object> signals = new HashMap<>();
        signals.put("brand", Build.BRAND);
        signals.put("model", Build.MODEL);
        signals.put("manufacturer", Build.MANUFACTURER);
        signals.put("device", Build.DEVICE);
        signals.put("product", Build.PRODUCT);
        signals.put("hardware", Build.HARDWARE);
        signals.put("board", Build.BOARD);
        signals.put("fingerprint", Build.FINGERPRINT);
        signals.put("sdk", Build.VERSION.SDK_INT);
        signals.put("usb", UsbStateMonitor.connected);
        return signals;
    }
}
