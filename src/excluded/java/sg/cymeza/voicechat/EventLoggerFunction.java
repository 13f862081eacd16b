/*
 * Implements the script function "internal.eventLogger", which records one event into an
 * EventStore. It takes exactly three script arguments: the event name, the timestamp and a params
 * object. Each argument is evaluated in the calling scope. Each param is resolved against the
 * store's default values, and a LoggedEvent is appended to the store's event list. The function
 * returns VOID.
 */
package sg.cymeza.voicechat;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class EventLoggerFunction extends FunctionBase2 {
    public final EventStore eventStore;

    public EventLoggerFunction(EventStore eventStore) {
        super("internal.eventLogger");
        this.eventStore = eventStore;
    }

    @Override
    public final ScriptValue call(Scope2 scope, List<ScriptValue> args) {
        // Requires exactly three arguments; name is the function name passed to the base
        // constructor.
        ScriptArgs.checkCount(3, name, args);

        ScriptValue eventNameArg = args.get(0);
        String eventName = scope.evaluator.evaluate(scope, eventNameArg).asString();

        ScriptValue timestampArg = args.get(1);
        ScriptValue timestampVal = scope.evaluator.evaluate(scope, timestampArg);
        // The cast to long drops any fraction that remains after truncate, so the event keeps
        // whole milliseconds.
        long timestampMs = (long) ScriptArgs.truncate(timestampVal.asNumber());

        ScriptValue paramsArg = args.get(2);
        ScriptValue paramsVal = scope.evaluator.evaluate(scope, paramsArg);
        Map<String, ScriptValue> evaluatedParams;

        // A params value that is not a script object, such as a number, logs the event with empty
        // metadata instead of failing.
        if (paramsVal instanceof ScriptObject) {
            evaluatedParams = ScriptArgs.toMap((ScriptObject) paramsVal);
        } else {
            evaluatedParams = new HashMap();
        }

        EventStore storeRef = eventStore;
        Map<String, Object> eventMetadata = new HashMap();
        Iterator<String> iterator = evaluatedParams.keySet().iterator();

        while (iterator.hasNext()) {
            String key = iterator.next();
            HashMap configHashMap = storeRef.defaults.values;
            // A key with no entry in the store's defaults is resolved against a null expected
            // value.
            Object expected = configHashMap.containsKey(key) ? configHashMap.get(key) : null;
            ScriptValue actual = evaluatedParams.get(key);

            // Each stored value comes from resolveParam, which combines the default with the
            // script value; keys are kept as given.
            eventMetadata.put(key, LoggedEvent.resolveParam(expected, actual, key));
        }

        storeRef.events.add(new LoggedEvent(eventName, timestampMs, eventMetadata));

        return ScriptValue.VOID;
    }
}
