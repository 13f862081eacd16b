/*
 * Builds a script-visible logger object that routes through the shared EventLogger. It has a
 * top-level log function and silent and unmonitored members, each with its own nested log that
 * gets different flags. Calling the object itself yields VOID.
 */
package sg.cymeza.voicechat;

import java.util.List;

public final class LoggerInternalApi extends FunctionBase2 {
    public final EventLogger eventLogger;

    public LoggerInternalApi(EventLogger eventLogger) {
        super("internal.logger");
        this.eventLogger = eventLogger;
        this.members.put("log", new LogFunction(this, false, true));
        this.members.put("silent", new ReturnThisFunction("silent"));
        // The member is read back after put so its nested log is attached to the stored object.
        FunctionBase2 function = (FunctionBase2) this.members.get("silent");
        function.setMember("log", new LogFunction(this, true, true));
        this.members.put("unmonitored", new StubFunction("unmonitored"));
        function = (FunctionBase2) this.members.get("unmonitored");
        function.setMember("log", new LogFunction(this, false, false));
    }

    @Override
    public final ScriptValue invoke(Scope2 scope, List<ScriptValue> arguments) {
        return ScriptValue.VOID;
    }
}
