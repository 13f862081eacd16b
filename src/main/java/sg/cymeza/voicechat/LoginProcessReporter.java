package sg.cymeza.voicechat;

import java.util.Map;

/** UI-process receiver of the login protocol steps that the service process reports. */
public final class LoginProcessReporter extends ILoginProtocolReporter.Stub {
    @Override
    public void reportLoginProtocol(String event, String tag, String stage, int code, String message, int elapsed, Map map) {
        YYLog.info("LoginProcessReporter", "login " + tag + " " + event + " at " + stage + ", code=" + code
                + ", elapsed=" + elapsed + ", msg=" + message + ", extra=" + map);
    }
}
