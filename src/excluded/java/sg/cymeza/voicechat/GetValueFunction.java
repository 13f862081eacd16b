/*
 * Script function "getValue" taking a key and a default. Both arguments are always evaluated. The
 * result is the override string stored for the key under this event's name in the tracker's
 * overrides map, and otherwise the evaluated default. For example, with overrides {name: {"k":
 * "v"}}, getValue("k", 5) yields "v" and getValue("x", 5) yields 5.
 */
package sg.cymeza.voicechat;

import java.util.List;
import java.util.Map;

public final class GetValueFunction extends FunctionBase2 {
    public final MeasurementEvent event;

    public GetValueFunction(MeasurementEvent measurementEvent) {
        super("getValue");
        this.event = measurementEvent;
    }

    @Override
    public final ScriptValue call(Scope2 scope2, List<ScriptValue> list) {
        // The argument list is checked against the count 2 before either argument is read.
        ArgumentChecks.check(2, "getValue", list);
        ScriptValue evaluate = scope2.evaluator.evaluate(scope2, list.get(0));
        ScriptValue evaluate2 = scope2.evaluator.evaluate(scope2, list.get(1));
        String asString = evaluate.asString();
        MeasurementEvent measurementEvent = this.event;
        Map map = (Map) measurementEvent.tracker.overrides.getOrDefault(measurementEvent.name, null);
        // A key mapped to null falls back to the default, just as a missing key does.
        if (map != null && map.containsKey(asString)) {
            String value = (String) map.get(asString);
            if (value != null) {
                evaluate2 = new StringValue(value);
            }
        }
        return evaluate2;
    }
}
