/*
 * Maps function names to CommandInvoker objects and evaluates function calls against a scope.
 * register adds one map entry for each call name of an invoker. resolve looks up a FunctionCall by
 * its name and hands it to the matching invoker, or to the fallback for unknown names. Values that
 * are not FunctionCall objects pass through unchanged. The functions map and the fallback must be
 * set before either method is used.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.internal.measurement.zzbv;

import java.util.ArrayList;
import java.util.HashMap;

public final class FunctionResolver {
    public HashMap<String, CommandInvoker> functions;

    public FallbackCommandInvoker function;

    public final void register(CommandInvoker container) {
        // Each key is the toString() of a call name, so registering a second invoker under an
        // existing name replaces the first and the last registration wins.
        for (zzbv name : (ArrayList<zzbv>) container.callNames) {
            String key = name.toString();
            this.functions.put(key, container);
        }
    }

    public final ScriptValue resolve(
            Scope2 value,
            ScriptValue scriptValue) {
        // The scope is checked first, even when the value turns out not to be a function call.
        Checks.requireNonNull(value);
        if (scriptValue instanceof FunctionCall) {
            FunctionCall functionCall = (FunctionCall) scriptValue;
            ArrayList<ScriptValue> arrayList = functionCall.args;
            String name = functionCall.name;

            // Unregistered names go to the fallback invoker
            CommandInvoker callable;
            if (functions.containsKey(name)) {
                callable = functions.get(name);
            } else {
                callable = this.function;
            }
            // The chosen invoker receives the name, the scope and the call's own argument list.
            return callable.callFunction(name, value, arrayList);
        }
        return scriptValue;
    }
}
