/*
 * Builds a Scope2 from the given ScriptValue check context.
 */
package sg.cymeza.voicechat;

public interface RequestFactory2 {
    Scope2 create(ScriptValue checkContext);
}
