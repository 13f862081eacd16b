/*
 * Probes device hardware once and caches each result in static fields: total RAM from
 * ActivityManager, a long-screen flag from the display's real size, the CPU core count from sysfs,
 * and the highest CPU clock from sysfs or /proc/cpuinfo. Each getter tests its own checked or
 * loaded flag first, so only the first call does I/O, and later calls return the cached value even
 * when it is -1. isLowRam builds on getTotalMemoryMb, and getMaxFreqMhz builds on getCpuCount.
 */
package sg.cymeza.voicechat;

import android.app.ActivityManager;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public final class DeviceCpuInfo {
    /**
     * Cached values start as -1 for unknown or false. Only longScreen and displayChecked are
     * volatile.
     */
    public static boolean memInfoLoaded = false;
    public static int maxFreqMhz = -1;
    public static boolean lowRamChecked = false;
    public static volatile boolean longScreen = false;
    public static boolean maxFreqChecked = false;
    public static boolean lowRam = false;
    public static volatile boolean displayChecked = false;
    public static int totalMemoryMb = -1;
    public static int cpuCount = -1;
    public static boolean cpuCountChecked = false;
    /**
     * Accepts "cpu" followed only by digits, such as cpu0 or cpu12, and rejects cpufreq or
     * cpuidle. The bare name "cpu" also passes, because the digit loop then has nothing to check.
     */
    public static final FileFilter CPU_DIR_FILTER = new FileFilter() {
        /**
         * Check if a file is a CPU core directory (cpuX) with a numeric suffix.
         */
        @Override
        public final boolean accept(File file) {
            String name = file.getName();
            boolean match = name.startsWith("cpu");
            if (match) {
                for (int i = 3; i < name.length(); i++) {
                    if (!Character.isDigit(name.charAt(i))) {
                        match = false;
                        break;
                    }
                }
            }
            return match;
        }
    };

    public static boolean isLowRam() {
        if (!lowRamChecked) {
            long totalMemory = getTotalMemoryMb();
            // Low RAM means a known total of at most 1024 MB, so 1024 gives true and 2048 gives
            // false. A non-positive total never counts as low.
            DeviceCpuInfo.lowRam = totalMemory > 0 && totalMemory <= 1024;
            lowRamChecked = true;
        }

        return lowRam;
    }

    public static boolean isLongScreen() {
        if (displayChecked) {
            return longScreen;
        } else {
            // The flag is set before measuring, so when no WindowManager is available the false
            // result is cached for good.
            displayChecked = true;
            longScreen = false;
            WindowManager wm = (WindowManager) AppContext2.getContext().getSystemService("window");
            if (wm != null) {
                Display display = wm.getDefaultDisplay();
                Point point = new Point();
                display.getRealSize(point);
                int width = point.x;
                int height = point.y;
                float current;
                float max;
                // Compares the long side to the short side regardless of orientation. 1080x2340
                // gives about 2.17 and counts as long; 1080x1920 gives about 1.78 and does not.
                if (width < height) {
                    current = (float) width;
                    max = (float) height;
                } else {
                    current = (float) height;
                    max = (float) width;
                }

                if ((max / current >= 1.97F)) {
                    longScreen = true;
                }
            }

            return longScreen;
        }
    }

    public static int getTotalMemoryMb() {
        if (memInfoLoaded) {
            return totalMemoryMb;
        }
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        ActivityManager manager = (ActivityManager) AppContext2.getService("activity");
        manager.getMemoryInfo(memInfo);
        // totalMem is in bytes, and dividing twice by 1024 gives MiB, so 3221225472 bytes becomes
        // 3072.
        totalMemoryMb = (int) (memInfo.totalMem / 1024L / 1024L);
        memInfoLoaded = true;
        return totalMemoryMb;
    }

    public static int getCpuCount() {
        if (cpuCountChecked) {
            return cpuCount;
        }
        try {
            // Tries three sources in order: the possible range, then the present range, then
            // counting cpuN directories. Each later step runs only while the count is still -1.
            cpuCount = readCpuRange("/sys/devices/system/cpu/possible");
            // fallback to present file
            if (cpuCount == -1) {
                cpuCount = readCpuRange("/sys/devices/system/cpu/present");
            }
            // fallback to list files
            if (cpuCount == -1) {
                // If listFiles returns null, the resulting exception is caught below and the count
                // stays -1.
                cpuCount = new File("/sys/devices/system/cpu/").listFiles(CPU_DIR_FILTER).length;
            }
        } catch (Exception e) {
            // ignored
        }
        // The count is marked checked even after a failure, so a -1 result is never retried.
        cpuCountChecked = true;
        return cpuCount;
    }

    /**
     * Parse file with a range string format <em>("0-3")</em>.
     *
     * @param path Path to the file.
     * @return The number of CPU cores for range "0-N", otherwise -1.
     */
    public static int readCpuRange(String path) {
        // Stays -1 when the first line is missing or is not a single range starting at 0. For
        // example "0-7" gives 8, but "0-3,6-7" gives -1.
        int cpuCount = -1;
        FileInputStream stream = null;
        // Read range string
        BufferedReader reader = null;
        try {
            // A missing file raises an IOException, which turns into -1 rather than an error.
            stream = new FileInputStream(path);
            reader = new BufferedReader(new InputStreamReader(stream));
            String range = reader.readLine();
            // Match the range "0-N"
            if (range != null && range.matches("0-[\\d]+$")) {
                // CPU number is starting from 0
                cpuCount = Integer.valueOf(range.substring(2)) + 1;
            }
        } catch (final IOException e) {
            // fallback to unknown
            return -1;
        } finally {
            // Closes both the reader and the raw stream, ignoring close errors, on every path
            // including the early return.
            okhttp3.internal.Util.closeQuietly(reader);
            okhttp3.internal.Util.closeQuietly(stream);
        }
        return cpuCount;
    }

    public static int getMaxFreqMhz() {
        if (maxFreqChecked) {
            return maxFreqMhz;
        }

        try {
            int maxKhz = -1;
            // The loop bound reads the cached core count. If that count is -1, the loop is skipped
            // and only /proc/cpuinfo is consulted.
            for (int i = 0; i < getCpuCount(); i++) {
                String path = "/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq";
                File file = new File(path);
                if (file.exists()) {
                    byte[] buf = new byte[128];
                    FileInputStream stream = new FileInputStream(file);
                    try {
                        stream.read(buf);
                        int endIndex = 0;

                        // Trim the first number out of the byte buffer.
                        for (endIndex = 0; Character.isDigit(buf[endIndex]) && endIndex < buf.length; endIndex++) {
                        }
                        // cpuinfo_max_freq holds kHz as text, and only the leading digits are
                        // parsed. For example "2841600\n" gives 2841600 kHz, stored as 2841 MHz.
                        String freqText = new String(buf, 0, endIndex);
                        int freqKhz = Integer.parseInt(freqText);
                        if (freqKhz > maxKhz) {
                            maxKhz = freqKhz;
                            // Keeps the highest value across cores. A file whose text does not
                            // parse is skipped through the NumberFormatException handler.
                            maxFreqMhz = maxKhz / 1000;
                        }
                    } catch (NumberFormatException e) {
                        // ignored
                    } finally {
                        stream.close();
                    }
                }
            }
            // Falls back to /proc/cpuinfo only when no core's sysfs file produced a value.
            if (maxFreqMhz == -1) {
                FileInputStream stream = new FileInputStream("/proc/cpuinfo");
                try {
                    int freqMhz = -1;
                    byte[] buf = new byte[1024];
                    try {
                        // Only the first 1024 bytes are scanned, so a "cpu MHz" line beyond them
                        // is not found.
                        int length = stream.read(buf);
                        outer:
                        for (int i = 0; i < length; i++) {
                            // Looks for a match only at the buffer start or right after a newline,
                            // stepping past the newline first.
                            if (buf[i] == '\n' || i == 0) {
                                if (buf[i] == '\n') {
                                    i++;
                                }
                                for (int j = i; j < length; j++) {
                                    int cpuMhzOffset = j - i;
                                    //"cpu MHz"
                                    if (buf[j] != "cpu MHz".charAt(cpuMhzOffset)) {
                                        break;
                                    }
                                    // Offset 6 means all seven characters of "cpu MHz" matched,
                                    // and the number is then taken from the rest of that line.
                                    if (cpuMhzOffset == 6) {
                                        freqMhz = parseLeadingDigits(j, buf);
                                        break outer;
                                    }
                                }
                            }
                        }
                    } catch (IOException e) {
                        // ignored
                    } catch (NumberFormatException e) {
                        // ignored
                    }
                    // With no match freqMhz stays -1, so -1000 is not greater than -1 and the
                    // result stays unknown. A line reading 1800.000 gives 1800.
                    int freqKhz = freqMhz * 1000;
                    if (freqKhz > maxFreqMhz) {
                        maxFreqMhz = freqKhz / 1000;
                    }
                } finally {
                    stream.close();
                }
            }
        } catch (IOException e) {
            // ignored
        }
        // Set even when every probe failed, so -1 is cached and never retried.
        maxFreqChecked = true;
        return maxFreqMhz;
    }

    /**
     * Scans forward from offset, within the current line, to the first run of digits and parses
     * it. For example ":\t1800.000" yields 1800, because the dot ends the run. Returns -1 when a
     * newline or the buffer end comes first.
     */
    public static int parseLeadingDigits(int offset, byte[] buf) {
        int pos;
        // Skip to the first digit on the current line.
        for (pos = offset; pos < buf.length; pos++) {
            if (buf[pos] == '\n') {
                break;
            }
            if (Character.isDigit(buf[pos])) {
                int startPos = pos;
                // Find the last digit character.
                pos++;
                while (pos < buf.length && Character.isDigit(buf[pos])) {
                    pos++;
                }
                return Integer.parseInt(new String(buf, 0, startPos, pos - startPos));
            }
        }
        return -1;
    }
}
