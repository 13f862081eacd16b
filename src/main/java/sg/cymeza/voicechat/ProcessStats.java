package sg.cymeza.voicechat;

import java.util.LinkedHashMap;
import java.util.Map;

/** The process's virtual memory figures read from /proc/<pid>/status, in kB as the file gives them. */
public final class ProcessStats implements MapConvertible {
    public final int vmSize;
    public final int vmPeak;
    public final int vmRss;
    public final int vmHwm;

    public ProcessStats(int vmSize, int vmPeak, int vmRss, int vmHwm) {
        this.vmSize = vmSize;
        this.vmPeak = vmPeak;
        this.vmRss = vmRss;
        this.vmHwm = vmHwm;
    }

    @Override
    public final Map<String, String> toMap() {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("vm_size", String.valueOf(this.vmSize));
        map.put("vm_peak", String.valueOf(this.vmPeak));
        map.put("vm_rss", String.valueOf(this.vmRss));
        map.put("vm_hwm", String.valueOf(this.vmHwm));
        return map;
    }
}
