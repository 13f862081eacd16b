/*
 * Holds one ping probe's target ip, packet counts and min, average and max round-trip times.
 * Setting them logs them, and toJson turns them into a JSON object.
 */
package sg.cymeza.voicechat;

import org.json.JSONObject;

public final class PingProbeResult extends PacketHeader {
    public String ip;
    public int sendCount;
    public int recvCount;
    public float rttMin;
    public float rttAvg;
    public float rttMax;

    /**
     * All six fields are overwritten together, and nothing checks that recvCount is at most
     * sendCount.
     */
    public final void setResult(String ip, int sendCount, int recvCount, float rttMin, float rttAvg, float rttMax) {
        this.ip = ip;
        this.sendCount = sendCount;
        this.recvCount = recvCount;
        this.rttMin = rttMin;
        this.rttAvg = rttAvg;
        this.rttMax = rttMax;

        NetProbeLog.logInfo(LogMessageBuilder.start("PingProbeRes setRes, ip:", ip, ", sendCount:", sendCount, ", recvCount:").append(recvCount).append(", rttMin:").append(rttMin).append(", rttAvg:").append(rttAvg).append(", rttMax:").append(rttMax).toString());
    }

    public final JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("ip", ip);
            object.put("send", sendCount);
            object.put("recv", recvCount);
            // Each float goes through its string form back to a boxed Float with the same value.
            object.put("rttMin", Float.valueOf(String.valueOf(rttMin)));
            object.put("rttAvg", Float.valueOf(String.valueOf(rttAvg)));
            object.put("rttMax", Float.valueOf(String.valueOf(rttMax)));
            return object;
        } catch (Exception e) {
            NetProbeLog.logError("PingProbeRes toJsonStr error", e);
            return object;
        }
    }
}
