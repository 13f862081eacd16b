/*
 * Resolves a name to a script value for script calls to require. The evaluated argument is looked
 * up first in this instance's cache, then among the registry's factories. A factory runs on every
 * lookup until it yields a ScriptFunction, which is then cached; other results, and VOID for
 * unknown names, are returned without caching.
 */
package sg.cymeza.voicechat;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

public final class RequireFunction extends ScriptFunction {
    public final ExtrasHolder registry;
    public final HashMap cache = new HashMap();

    public RequireFunction(ExtrasHolder extrasHolder) {
        super("require");
        this.registry = extrasHolder;
    }

    @Override
    public final ScriptValue call(ScriptScope scope, List<ScriptValue> list) {
        ArgsValidator.validateArgs(1, "require", list);
        String asString = scope.evaluator.evaluate(scope, list.get(0)).asString();
        HashMap hashMap = this.cache;
        if (hashMap.containsKey(asString)) {
            return (ScriptValue) hashMap.get(asString);
        }
        boolean containsKey = this.registry.values.containsKey(asString);
        ScriptValue scriptValue = ScriptValue.VOID;
        if (containsKey) {
            Callable callable = (Callable) ((HashMap) this.registry.values).get(asString);
            try {
                scriptValue = (ScriptValue) callable.call();
            } catch (Exception e) {
                // The factory's own exception is not attached; only the module name reaches the
                // message.
                throw new IllegalStateException(Strings.concat("Failed to create API implementation: ", asString));
            }
        }
        if (scriptValue instanceof ScriptFunction) {
            hashMap.put(asString, (ScriptFunction) scriptValue);
        }
        return scriptValue;
    }
}
