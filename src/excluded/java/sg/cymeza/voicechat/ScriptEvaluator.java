/*
 * Runs two ordered groups of ClosureFunction callbacks over a script context, calling each with
 * one ContextArgument that wraps the context. Iteration follows the TreeMaps' ascending integer
 * keys, and every pre function runs before any post function.
 */
package sg.cymeza.voicechat;

import java.util.Collections;
import java.util.TreeMap;

public final class ScriptEvaluator {
    public final TreeMap<Integer, ClosureFunction> preFunctions = new TreeMap<>();
    public final TreeMap<Integer, ClosureFunction> postFunctions = new TreeMap<>();

    public final void evaluate(Scope2 scope2, ScriptContext scriptContext) {
        ContextArgument contextArgument = new ContextArgument(scriptContext);
        for (Integer num : this.preFunctions.keySet()) {
            // The snapshot is cloned before each call, so a rollback undoes only that function's
            // changes and keeps the changes of earlier pre functions that were not rolled back.
            ScopeSnapshot scopeSnapshot = (ScopeSnapshot) scriptContext.scope.clone();
            ScriptValue invoke = this.preFunctions.get(num).invoke(scope2, Collections.singletonList(contextArgument));
            // The scope is rolled back unless a numeric result classifies as something other than 2 or -1
            boolean restore = true;
            if (invoke instanceof JsNumberValue) {
                int classify = ValueCodes.classify(((JsNumberValue) invoke).asNumber());
                if (classify != 2 && classify != -1) {
                    restore = false;
                }
            }
            if (restore) {
                scriptContext.scope = scopeSnapshot;
            }
        }
        // Post functions run without a snapshot, so any scope changes they make remain.
        for (Integer num2 : this.postFunctions.keySet()) {
            ScriptValue invoke2 = this.postFunctions.get(num2).invoke(scope2, Collections.singletonList(contextArgument));
            if (invoke2 instanceof JsNumberValue) {
                ValueCodes.classify(((JsNumberValue) invoke2).asNumber());
            }
        }
    }
}
