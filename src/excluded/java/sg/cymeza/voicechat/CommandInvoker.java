/*
 * Resolves a command name in the given scope and, if the bound value is a function, calls it with
 * the scope and argument list.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;

public final class CommandInvoker extends ScriptCommand {
    @Override
    public ScriptValue invoke(String str, Scope2 scope, ArrayList arrayList) {
        // Null, empty and unbound names all fail here with the same message.
        if (str == null || str.isEmpty() || !scope.hasVariable(str)) {
            throw new IllegalArgumentException(StringConcat2.concat("Command not found: ", str));
        }
        ScriptValue variable = scope.getVariable(str);
        if (variable instanceof FunctionBase2) {
            return ((FunctionBase2) variable).call(scope, arrayList);
        }
        throw new IllegalArgumentException(HangUpTipComponent2.concat("Function ", str, " is not defined"));
    }
}
