/*
 * Runs a ping probe described by probeParams, turns the outcome into a result code plus
 * statistics, and reports it as a JSON string. onDone checks for a reporter and an executor,
 * checks the target, runs ping with five packets and reads every output line. It parses the send
 * and receive counts from a line containing packets and the round-trip times from a line
 * containing avg. A delayed TimeoutKiller is posted for 60 seconds and removed once reading ends.
 * Result codes here are 1 for success, 2 for invalid parameters, 3 for a failed start, and 4 for
 * output that cannot be read or shows nothing sent.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

public final class PingProbeTask implements VoidCallback3 {
    public EmptyMarker13 reporter;
    public MarkerType probeParams;
    public ProbeExecutor<MarkerType, Object> executor;

    @Override
    public final void onDone() {
        PingProbeResult jsonObject = null;
        // Without a reporter or an executor, nothing is run and nothing is reported.
        if (reporter == null || executor == null) {
            NetProbeLog.logDebug("ProbeTask execute error, IReport or Executor is null");
            return;
        }
        PingProbeParams pingProbeParams = (PingProbeParams) this.probeParams;
        // A target starting with '-' is rejected so that ping cannot read it as an option. An
        // empty target or a timestamp of zero or less is also rejected, with code 2.
        if (pingProbeParams == null || TextUtils.isEmpty(pingProbeParams.value) || pingProbeParams.value.startsWith("-") || pingProbeParams.timestamp <= 0) {
            NetProbeLog.logWarn("PingProbeExecutor params is not valid");
            jsonObject = PingProbe.buildResult(2, null, null);
        } else {
            final String cmd = StringConcat2.concat("ping -c 5 ", pingProbeParams.value);
            NetProbeLog.logInfo("PingProbeExecutor exec job begin, cmd:" + cmd);
            Process process = null;
            boolean execFailed = false;
            try {
                // Passing the arguments as an array keeps the target as a single argument. cmd is
                // built only for the log lines.
                process = Runtime.getRuntime().exec(new String[]{"ping", "-c", "5", pingProbeParams.value});
            } catch (Exception ex5) {
                NetProbeLog.logError("PingProbeExecutor exec job error", ex5);
                jsonObject = PingProbe.buildResult(3, pingProbeParams, null);
                execFailed = true;
            }
            // A failed exec ends the job without the "end" log
            if (!execFailed) {
                if (process == null) {
                    jsonObject = PingProbe.buildResult(3, pingProbeParams, null);
                } else {
                    PingProbe.ProbeSession session = new PingProbe.ProbeSession();
                    PingProbe.ProbeSession.TimeoutKiller killer = new PingProbe.ProbeSession.TimeoutKiller(session);
                    session.timeoutTask = killer;
                    session.process = process;
                    // The killer is posted to run after 60 seconds and is removed after reading,
                    // so it only fires if the probe is still being read by then.
                    HandlerHolder.handler.postDelayed(killer, 60000L);
                    InputStream inputStream = process.getInputStream();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder sb = new StringBuilder();
                    try {
                        float avgRtt = 0.0f;
                        float maxRtt = 0.0f;
                        float minRtt = 0.0f;
                        String statsLine = "";
                        String rttLine = "";
                        while (true) {
                            String line = bufferedReader.readLine();
                            if (line != null) {
                                sb.append(line);
                                sb.append("\n");
                                // Later matching lines overwrite earlier ones, so the last line
                                // containing packets and the last line containing avg are the ones
                                // parsed.
                                if (line.contains("packets")) {
                                    statsLine = line;
                                }
                                if (line.contains("avg")) {
                                    rttLine = line;
                                }
                            } else {
                                int sendC = PingProbe.parseSendCount(statsLine);
                                int recvC = PingProbe.parseRecvCount(statsLine);
                                Float[] rttStats = PingProbe.parseRtt(rttLine);
                                // If no RTT line parses, min, avg and max stay 0.0 in an otherwise
                                // successful result.
                                if (rttStats != null) {
                                    minRtt = rttStats[0];
                                    avgRtt = rttStats[1];
                                    maxRtt = rttStats[2];
                                }
                                // rtime is the completion time in whole seconds since the epoch.
                                long nowSeconds = System.currentTimeMillis() / 1000L;
                                long taskId = pingProbeParams.timestamp;
                                long cookie = pingProbeParams.cid;
                                String target = pingProbeParams.value;
                                // A send count of zero or less counts as failure code 4, and the
                                // raw output is attached in place of statistics.
                                if (sendC <= 0) {
                                    jsonObject = PingProbe.buildResult(4, pingProbeParams, sb.toString());
                                } else {
                                    PingProbeResult res2 = new PingProbeResult();
                                    res2.rtime = nowSeconds;
                                    res2.type = 1;
                                    res2.tid = taskId;
                                    res2.cid = cookie;
                                    res2.resCode = 1;
                                    res2.setResult(target, sendC, recvC, minRtt, avgRtt, maxRtt);
                                    jsonObject = res2;
                                }
                                break;
                            }
                        }
                    } catch (Exception ex2) {
                        NetProbeLog.logError("PingProbeExecutor read job res error", ex2);
                        jsonObject = PingProbe.buildResult(4, pingProbeParams, sb.toString());
                    } finally {
                        try {
                            bufferedReader.close();
                        } catch (Exception ex4) {
                            NetProbeLog.logError("PingProbeExecutor reader close error ", ex4);
                        }
                    }
                    PingProbe.ProbeSession.TimeoutKiller timeoutKiller = session.timeoutTask;
                    HandlerHolder.handler.removeCallbacks(timeoutKiller);
                }
                NetProbeLog.logInfo("PingProbeExecutor exec job end, cmd:" + cmd);
            }
        }
        JSONObject resObj = new JSONObject();
        try {
            // If a field fails to serialize, the error is logged and the fields already put are
            // still reported.
            resObj.put("rtime", jsonObject.rtime);
            resObj.put("type", jsonObject.type);
            resObj.put("tid", jsonObject.tid);
            resObj.put("cid", jsonObject.cid);
            resObj.put("rescode", jsonObject.resCode);
            resObj.putOpt("res", jsonObject.toJson());
        } catch (Exception ex6) {
            NetProbeLog.logError("BaseProbeRes toJsonStr error", ex6);
        }
        String resStr = resObj.toString();
        // The result string is sent through the host's probe reporter, not through the reporter
        // field.
        this.reporter.getClass();
        ((AntibanCallbacks) TitanSdkHost.Holder.instance.overwallLinkd).getProbeReporter().report(resStr);
        NetProbeLog.logInfo("ProbeTask execute res: " + resStr);
    }

}
