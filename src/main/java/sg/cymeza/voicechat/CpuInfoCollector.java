package sg.cymeza.voicechat;

import android.content.Context;
import android.os.Build;

import java.util.Arrays;

/** Device-info collector "cpu": core count, highest frequency and the supported ABIs. */
public final class CpuInfoCollector extends BaseSensorTask {
    public CpuInfoCollector(Context context, String name) {
        super(context, name);
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public String[] getRequiredPermissions() {
        return new String[0];
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
        put(DeviceCpuInfo.getCpuCount(), "cores");
        put(DeviceCpuInfo.getMaxFreqMhz(), "maxFreqMhz");
        put(Arrays.asList(Build.SUPPORTED_ABIS), "abis");
        put(Build.HARDWARE, "hardware");
    }
}
