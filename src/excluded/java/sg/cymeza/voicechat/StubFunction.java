/*
 * Script function that ignores its scope and arguments and evaluates to itself.
 */
package sg.cymeza.voicechat;

import java.util.List;

public final class StubFunction extends FunctionBase2 {
    public StubFunction(String str) {
        super(str);
    }

    @Override
    public final ScriptValue evaluate(Scope2 scope2, List<ScriptValue> list) {
        return this;
    }
}
