/*
 * Parses the summary text of a ping command and turns a timed probe record into a PingProbeResult.
 * parseSendCount, parseRecvCount and parseRtt each read one summary line and fall back to 0 or
 * null when the text does not match. buildResult fills in status, times and exit code, and stores
 * zero counts and zero RTTs. ProbeSession pairs the running process with the TimeoutKiller that
 * destroys it.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;

public final class PingProbe implements ProbeExecutor<TimedRecord, PingProbeResult> {

    public static int parseSendCount(String rawOutput) {
        int sendCount = 0;
        if (!TextUtils.isEmpty(rawOutput)) {
            // The text before the first 'p' is the count, so "4 packets transmitted" gives 4. With
            // no 'p', indexOf is -1 and the result stays 0. A non-numeric prefix is logged and
            // also gives 0.
            int pPos = rawOutput.indexOf("p");
            int end = rawOutput.length();
            if (pPos < end) {
                if (pPos >= 0) {
                    String sendStr = rawOutput.substring(0, pPos);
                    String trimmed = sendStr.trim();
                    try {
                        sendCount = Integer.valueOf(trimmed);
                    } catch (Exception e) {
                        NetProbeLog.logWarn("PingProbeExecutor getSendCount error");
                    }
                }
            }
        }
        return sendCount;
    }

    // Parses the min/avg/max round-trip times after "=" in the ping summary line.
    public static Float[] parseRtt(String rawOutput) {
        String maxStr;
        String avgStr;
        String minStr;
        Float[] result = null;
        boolean isEmpty = TextUtils.isEmpty(rawOutput);
        if (!isEmpty) {
            // With no '=', indexOf gives -1 and start becomes 0, so the whole string is split.
            int start = rawOutput.indexOf("=") + 1;
            int end = rawOutput.length();
            if (start < end) {
                if (start >= 0) {
                    String sectionStr = rawOutput.substring(start, end);
                    String[] sections = sectionStr.split("/");
                    // For " = 1.2/3.4/5.6/0.7 ms" the fields are 1.2, 3.4 and 5.6, and the rest is
                    // ignored. Fewer than three fields return null. A non-numeric field throws
                    // NumberFormatException to the caller.
                    if (sections.length >= 3) {
                        minStr = sections[0].trim();
                        avgStr = sections[1].trim();
                        maxStr = sections[2].trim();
                        Float[] floatRtt = new Float[3];
                        floatRtt[0] = Float.valueOf(minStr);
                        floatRtt[1] = Float.valueOf(avgStr);
                        floatRtt[2] = Float.valueOf(maxStr);
                        result = floatRtt;
                    }
                }
            }
        }
        return result;
    }

    public static int parseRecvCount(String rawOutput) {
        int recvCount = 0;
        if (!TextUtils.isEmpty(rawOutput)) {
            // For "4 packets transmitted, 3 received, 0% packet loss", the second segment " 3
            // received" is cut before its first 'r' and trimmed to 3. With fewer than two segments
            // the count is 0.
            String[] segments = rawOutput.split(",");
            if (segments.length >= 2) {
                String recvSection = segments[1];
                int end = recvSection.length();
                int rPos = recvSection.indexOf("r");
                if (rPos < end) {
                    if (rPos >= 0) {
                        String rStr = recvSection.substring(0, rPos);
                        String trimmed = rStr.trim();
                        try {
                            recvCount = Integer.valueOf(trimmed);
                        } catch (Exception e) {
                            NetProbeLog.logWarn("PingProbeExecutor getRecvCount error");
                        }
                    }
                }
            }
        }
        return recvCount;
    }

    public static PingProbeResult buildResult(int exitCode, TimedRecord result, String rawOutput) {
        PingProbeResult pr = new PingProbeResult();
        // Seconds since the epoch.
        long timestamp = System.currentTimeMillis() / 1000L;
        String addrString;
        if (result != null) {
            pr.timestamp = timestamp;
            pr.status = 1;
            pr.startTime = result.startTime;
            pr.endTime = result.endTime;
            pr.exitCode = exitCode;
            addrString = result.address;
        } else {
            pr.timestamp = timestamp;
            pr.status = 0;
            pr.startTime = 0L;
            pr.endTime = 0L;
            pr.exitCode = exitCode;
            addrString = "";
        }

        // Counts and RTTs are always stored as zero here, whatever rawOutput holds. rawOutput is
        // only logged.
        pr.setPingResult(addrString, 0, 0, 0f, 0f, 0f);
        if (!TextUtils.isEmpty(rawOutput)) {
            String msg = new StringBuilder().append("PingProbeExecutor exec error, terminalRawString: ").append(rawOutput).toString();
            NetProbeLog.logVerbose(msg);
        }
        return pr;
    }

    /**
     * Shared between the probe and its TimeoutKiller, which reads process when it runs.
     */
    public final class ProbeSession {

        public TimeoutKiller timeoutTask;

        public Process process;
    }
}
