/*
 * Gathers device traits into a string map for reporting. Each trait is a lazily computed value, so
 * its first read does the work and later getDeviceInfo calls reuse the result.
 */
package sg.cymeza.voicechat;

import android.os.Build;

import java.util.HashMap;

public final class DeviceInfo5 {
    public static final kotlin.Lazy cpuFreq = kotlin.LazyKt.lazy(new SwitchValueSupplier(4));
    public static final kotlin.Lazy cpuModel = kotlin.LazyKt.lazy(new DefaultAvatarProvider(1));
    public static final kotlin.Lazy cpuCore = kotlin.LazyKt.lazy(new LazyConfigProvider2(3));
    public static final kotlin.Lazy ram = kotlin.LazyKt.lazy(new SingletonSupplier3(3));
    public static final kotlin.Lazy fontScale = kotlin.LazyKt.lazy(new LazyProvider2(4));
    /**
     * Masking uiMode with UI_MODE_NIGHT_MASK keeps only the night bits, e.g. 32 when night mode is
     * on and 16 when it is off.
     */
    public static final kotlin.Lazy nightMode = kotlin.LazyKt.lazy(() -> AppContext2.getContext().getResources().getConfiguration().uiMode & android.content.res.Configuration.UI_MODE_NIGHT_MASK);
    public static final kotlin.Lazy densityScale = kotlin.LazyKt.lazy(() -> AppContext2.getContext().getResources().getDisplayMetrics().density);

    public static final HashMap<String, String> getDeviceInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("cpu_freq", getCpuFreq());
        map.put("cpu_model", (String) cpuModel.getValue());
        map.put("cpu_core", (String) cpuCore.getValue());
        map.put("ram", (String) ram.getValue());
        // pkg_type is always "5"; it is not read from the device.
        map.put("pkg_type", String.valueOf(5));
        // Lazy values come back as Object, so numbers are read through Number before they are
        // turned into strings, e.g. a density of 2.75 becomes "2.75".
        map.put("font_scale", String.valueOf(((Number) fontScale.getValue()).floatValue()));
        map.put("density_scale", String.valueOf(((Number) densityScale.getValue()).floatValue()));
        map.put("night_mode", String.valueOf(((Number) nightMode.getValue()).intValue()));
        map.put("brand", Build.BRAND);
        return map;
    }

    public static final String getCpuFreq() {
        return (String) cpuFreq.getValue();
    }
}
