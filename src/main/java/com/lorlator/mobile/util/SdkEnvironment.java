/*
 * Holds process-wide mutable settings as public static fields: network type and signal values,
 * output directory paths, and one shared Config2 instance filled in by the static initializer.
 * reset restores the network fields and fixCompactHeader to the values their declarations give,
 * and leaves the directories and CONFIG untouched. Config2 also carries static helpers that
 * convert between booleans, int arrays and byte arrays, encoding each int as four little-endian
 * bytes.
 */
package com.lorlator.mobile.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SdkEnvironment {
    public static String appFilesDir = "";

    public static int localNetType = 5;
    public static int remoteNetType = 5;
    public static int nLocalNetSignalStrength = 0;
    public static int nWorstNetSignalStrength = 0;
    public static int netTypeDetail = -1;
    /**
     * An AtomicBoolean, so get and set are visible across threads without locking, and reset sets
     * it back to true.
     */
    public static AtomicBoolean fixCompactHeader = new AtomicBoolean(true);

    public static String configOutputDir = "";

    public static String debugOutputDir = "";

    public static boolean debugFileOutputDirInit = false;

    public static final class Config2 {
        /**
         * boolToBytes returns these same instances rather than fresh arrays, and isTrueFlag
         * compares contents against TRUE_BYTES.
         */
        public static final byte[] TRUE_BYTES = new byte[]{1};
        public static final byte[] FALSE_BYTES = new byte[]{0};

        public boolean enabled;
        public int bufferSizeMs;
        public int minBuffer;
        public int maxBuffer;
        public byte delayMs;
        public byte jitterLevel;
        public byte loopback;
        public int frameMode;
        public byte bitDepth;
        public byte channelCount;
        public byte sampleRateIndex;
        public byte bitrateLevel;
        public boolean useHardware;
        public byte qualityLevel;
        public byte priority;
        public boolean enableNs;
        public boolean enableAec;
        public boolean enableAgc;
        public boolean enableVad;
        public boolean enableDtx;
        public boolean logEnabled;
        public boolean dumpEnabled;
        public ArrayList callbacks;
        public boolean enableFeature;
        public byte modeFlag;
        public boolean useOpenSL;
        public int retryCount;
        public int bufferCount;
        public int sampleRate;
        public int timeoutMs;
        public byte agcMode;
        public byte noiseSuppressMode;
        public boolean enableHighPass;
        public byte codecType;
        public int threadCount;
        public byte echoCancelMode;
        public int[] volumeCurve;
        public int sessionId;

        /**
         * Returns true only for a one-byte array holding 1, because Arrays.equals compares both
         * length and contents, so {1, 0} or an empty array gives false.
         */
        public static boolean isTrueFlag(byte[] data) {
            // 字节数组判断
            if (data == null) {
                return false;
            }
            return Arrays.equals(TRUE_BYTES, data);
        }

        public static byte[] boolToBytes(boolean value) {
            // 布尔转字节
            return value ? TRUE_BYTES : FALSE_BYTES;
        }

        /**
         * Writes each int as four bytes with the lowest byte first, so 0x01020304 becomes {0x04,
         * 0x03, 0x02, 0x01}. Null input gives null, and an empty array gives an empty result.
         */
        public static byte[] intsToBytes(int[] buffer) {
            // 整数转字节
            if (buffer == null) {
                return null;
            }
            byte[] result = new byte[buffer.length * 4];
            for (int i = 0; i < buffer.length; i++) {
                int value = buffer[i];
                result[i * 4] = (byte)(value & 0xFF);
                result[i * 4 + 1] = (byte)(((value & 0xFF00) >> 8) & 0xFF);
                result[i * 4 + 2] = (byte)(((value & 0xFF0000) >> 16) & 0xFF);
                // The arithmetic shift sign-extends when the top bit is set, and the final & 0xFF
                // clears those extended bits.
                result[i * 4 + 3] = (byte)(((value & 0xFF000000) >> 24) & 0xFF);
            }
            return result;
        }

        /**
         * Reads target.length little-endian ints from bytes, reversing intsToBytes, so {0x04,
         * 0x03, 0x02, 0x01} gives 0x01020304. If bytes holds fewer than four per target slot,
         * target is left unchanged, and null arguments throw NullPointerException.
         */
        public static void bytesToInts(byte[] bytes, int[] target) {
            // 字节转整数
            int count = target.length;
            if (bytes.length >= count * 4 && target.length >= count) {
                for (int i = 0; i < count; i++) {
                    int accum = 0;
                    for (int j = i * 4; j < (i + 1) * 4; j++) {
                        // Masking with 0xFF stops a negative byte from sign-extending over the
                        // higher bits, and j % 4 picks the shift of 0, 8, 16 or 24.
                        accum |= (bytes[j] & 0xFF) << (8 * (j % 4));
                    }
                    target[i] = accum;
                }
            }
        }

        public interface Callback {
            void onComplete();
        }
    }

    /**
     * One shared instance, and any field the static block does not set keeps its Java default of
     * false, zero or null.
     */
    public static Config2 CONFIG = new Config2();

    static {
        // 初始化CONFIG
        CONFIG.enabled = true;
        CONFIG.delayMs = -1;
        CONFIG.jitterLevel = 111;
        CONFIG.loopback = -66;
        CONFIG.frameMode = 1;
        CONFIG.bitDepth = 16;
        CONFIG.channelCount = 4;
        CONFIG.sampleRateIndex = 8;
        CONFIG.bitrateLevel = 1;
        CONFIG.enableFeature = true;
        // Three zeroed ints, which intsToBytes turns into twelve bytes.
        CONFIG.volumeCurve = new int[3];
        CONFIG.callbacks = new ArrayList();
    }

    public static void reset() {
        // 重置网络状态
        localNetType = 5;
        remoteNetType = 5;
        nLocalNetSignalStrength = 0;
        nWorstNetSignalStrength = 0;
        netTypeDetail = -1;
        fixCompactHeader.set(true);
    }
}
