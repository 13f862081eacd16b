/*
 * Builds report fields from text. compressBase64 gzips a string and Base64-encodes it. parseStack
 * pulls the main thread's block out of a thread dump and derives Java and native frame signatures
 * from it. parseCpuInfo reads the load average and total CPU usage from top output. Results come
 * back in StackInfo and CpuInfo, and CpuInfo.toMap flattens one into string pairs for a report.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.zip.GZIPOutputStream;

public final class ReportUtils2 {
    public static String compressBase64(String content) {
        // Null and empty input both give an empty string rather than compressed output.
        if (content == null) {
            return "";
        }
        try {
            if (content.length() == 0) {
                return "";
            }
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            GZIPOutputStream out = new GZIPOutputStream(bos);
            out.write(content.getBytes("UTF-8"));
            out.flush();
            // Closing the gzip stream writes its trailer, so the bytes are only complete after
            // this call.
            out.close();
            // Flag 0 is Base64.DEFAULT, which wraps the output with line breaks.
            return new String(Base64.encode(bos.toByteArray(), 0));
        } catch (Throwable th) {
            // sneakyThrow rethrows checked exceptions such as IOException unchanged, without
            // wrapping them or declaring them.
            throw sneakyThrow(th);
        }
    }

    /**
     * Scans the dump line by line. Nothing is collected until a line starting with "main" in
     * quotes is seen, and collection stops at the next blank line. Inside that block every line
     * goes into the full trace. Native pc frames are collected before the first "at" line, and
     * Java frames are collected from that line onward.
     */
    public static StackInfo parseStack(String block) {
        boolean inStackTrace = false;
        String[] lines = block.split("\n");
        ArrayList<String> blankLines = new ArrayList<>();
        ArrayList<String> crashBlocks = new ArrayList<>();
        ArrayList<String> tombStoneBlocks = new ArrayList<>();
        String trdName = "";
        int frameHeader = 0;
        for (String line : lines) {
            if (frameHeader == 0) {
                if (line.startsWith("\"main\"")) {
                    // The name is the text after the last space. For example, "\"main\" prio=5
                    // tid=1 Native" yields " Native", which becomes "native" once trimmed and
                    // lowercased.
                    trdName = line.substring(line.lastIndexOf(" "));
                    frameHeader = 1;
                }
            } else {
                // The main thread's block ends at the first blank line
                if (TextUtils.isEmpty(line.trim())) {
                    break;
                }
                tombStoneBlocks.add(line);
                if (inStackTrace) {
                    // After the first "at" line, lines starting with "-" (lock notes) are skipped.
                    // The size check caps Java frames at five.
                    if (!line.trim().startsWith("-") && blankLines.size() <= 4) {
                        blankLines.add(line);
                    }
                } else if (line.trim().contains("#") && line.trim().contains(" pc ") && crashBlocks.size() <= 4) {
                    crashBlocks.add(line);
                } else if (line.trim().startsWith("at")) {
                    blankLines.add(line);
                    inStackTrace = true;
                }
            }
        }
        StringBuilder stackSignatureB = new StringBuilder(64);
        // Keeps only the method name of each Java frame. For example, "at com.a.B.run(B.java:10)"
        // becomes "run$", and the result is lowercased below.
        for (String frame : blankLines) {
            String str = frame.substring(0, frame.indexOf("("));
            stackSignatureB.append(str.substring(str.lastIndexOf(".") + 1));
            stackSignatureB.append("$");
        }
        StringBuilder crashSignatureB = new StringBuilder(64);
        for (String frame2 : tombStoneBlocks) {
            crashSignatureB.append(frame2);
            crashSignatureB.append("\n");
        }
        StackInfo stackInfo = new StackInfo();
        stackInfo.threadName = trdName.trim().toLowerCase();
        stackInfo.stackSignature = stackSignatureB.toString().toLowerCase();
        // Native names are taken from inside the parentheses. For example, "(abort+64)" gives
        // "abort", and "(android::Foo::bar(int)+12)" is cut at the inner "(" and after the last
        // "::" to give "bar". Without a "+", the text between the first '(' and the first ')' is
        // used.
        StringBuilder nativeSignatureB = new StringBuilder(64);
        for (String frame3 : crashBlocks) {
            String substring = "";
            try {
                int index = frame3.lastIndexOf("+");
                if (index == -1) {
                    substring = frame3.substring(frame3.indexOf(40) + 1, frame3.indexOf(41));
                } else {
                    substring = frame3.substring(frame3.indexOf("(") + 1, index);
                    if (substring.indexOf("(") > 0) {
                        substring = substring.substring(0, substring.indexOf("("));
                    }
                    int index2 = substring.lastIndexOf("::");
                    if (index2 < 0) {
                        index2 = 0;
                    } else {
                        index2 += 2;
                    }
                    substring = substring.substring(index2);
                }
            } catch (Exception e) {
                substring = "";
            }
            nativeSignatureB.append(substring);
            nativeSignatureB.append("$");
        }
        // Unlike stackSignature, the native signature keeps its original case.
        stackInfo.nativeSignature = nativeSignatureB.toString();
        stackInfo.stackTrace = crashSignatureB.toString();
        return stackInfo;
    }

    /**
     * Scans top output line by line. A "Load:" line sets the one-minute load average and compares
     * it with the core count. The first line containing "TOTAL" sets the usage ratio and ends the
     * scan. Any parse error returns whatever fields were already filled.
     */
    public static CpuInfo parseCpuInfo(String cpuTopOutput) {
        CpuInfo info = new CpuInfo();
        try {
            String topOutput = cpuTopOutput;
            String[] topArray = topOutput.split("\n");
            for (int index = 0; index < topArray.length; index++) {
                String top = topArray[index];
                if (top.startsWith("Load:") && top.length() > 5) {
                    // Drops the "Load:" prefix and the line's final character, then splits on "/".
                    // Only the first value is parsed.
                    String[] loadAvg = top.substring(5, top.length() - 1).split("/");
                    info.loadAvg1 = Float.parseFloat(loadAvg[0].trim());
                    info.coreCount = DeviceCpuInfo.getCpuCount();
                    // For example, a load of 6.0 on 8 cores exceeds 8 × 0.7 = 5.6, so the load
                    // counts as super load.
                    boolean load = info.loadAvg1 > info.coreCount * 0.7;
                    info.isSuperLoad = load;
                    info.loadInfo = top;
                }
                if (top.contains("TOTAL")) {
                    info.usageInfo = top;
                    // The first space-separated token is expected to be a percentage. For example,
                    // "85%" gives 85 / 100 = 0.85, which exceeds 0.8. Tokens of two characters or
                    // fewer, such as "9%", or an empty token from a leading space, leave the ratio
                    // at 0.
                    String usageStr = top.split(" ")[0].trim();
                    if (usageStr.length() > 2) {
                        info.usageRatio = Integer.parseInt(usageStr.substring(0, usageStr.length() - 1)) / 100.0f;
                        boolean overLoad = info.usageRatio > 0.8;
                        info.exceedThreshold = overLoad;
                        // The line right after TOTAL is treated as the top process, and it is
                        // checked for this process's name.
                        if (index + 1 < topArray.length && ProcessNameHelper.getProcessName() != null) {
                            boolean self = topArray[index + 1].contains(ProcessNameHelper.getProcessName());
                            info.topCpuIsSelf = self;
                            return info;
                        }
                        return info;
                    }
                    return info;
                }
            }
            return info;
        } catch (Exception e) {
            return info;
        }
    }

    /**
     * The generic cast is erased, so any Throwable is thrown as is. The RuntimeException return
     * type lets callers write throw sneakyThrow(th).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Fields stay at their defaults when the matching top lines are absent. loadInfo and usageInfo
     * are then null.
     */
    public static final class CpuInfo {
        public float loadAvg1;
        public String loadInfo;
        public float usageRatio;
        public String usageInfo;
        public boolean isSuperLoad = false;
        public int coreCount = 0;
        public boolean exceedThreshold = false;
        public boolean topCpuIsSelf = false;

        public CpuInfo() {
        }

        /**
         * Every value is converted to a string, except loadInfo and usageInfo, which are put as is
         * and may be null.
         */
        public final HashMap<String, String> toMap() {
            HashMap<String, String> reportMap = new HashMap<>();
            reportMap.put("cpu_is_super_load", String.valueOf(this.isSuperLoad));
            reportMap.put("cpu_load_avg_1", String.valueOf(this.loadAvg1));
            reportMap.put("cpu_core_count", String.valueOf(this.coreCount));
            reportMap.put("cpu_load_info", this.loadInfo);
            reportMap.put("cpu_usage_ratio", String.valueOf(this.usageRatio));
            reportMap.put("cpu_usage_info", this.usageInfo);
            reportMap.put("cpu_top_1_is_self", String.valueOf(this.topCpuIsSelf));
            reportMap.put("cpu_exceed_threshold", String.valueOf(this.exceedThreshold));
            return reportMap;
        }
    }

    /**
     * Filled by parseStack. threadName and stackSignature are lowercased, while nativeSignature
     * and stackTrace keep the dump's case.
     */
    public static final class StackInfo {
        public String stackSignature;
        public String nativeSignature;
        public String stackTrace;
        public String threadName;

        public StackInfo() {
        }
    }
}
