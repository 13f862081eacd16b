/*
 * Forms a chain of variable scopes for a script evaluator. Each scope holds its own bindings and
 * links to its parent. Reads and existence checks walk from the current scope up to the root.
 * Writes go either to the nearest scope that already binds the name or to the current scope, and
 * names present in a scope's constants map are never overwritten there. Evaluation is delegated to
 * the shared FunctionResolver, which receives the scope so it can resolve names.
 */
package sg.cymeza.voicechat;

import java.util.HashMap;
import java.util.Iterator;

public final class Scope2 {
    public final HashMap bindings = new HashMap();
    /**
     * Only key presence matters. A name found here makes defineVariable and assignVariable on this
     * scope do nothing for that name.
     */
    public final HashMap constants = new HashMap();
    public final FunctionResolver evaluator;
    public final Scope2 parent;

    public Scope2(Scope2 scope, FunctionResolver functionResolver) {
        this.parent = scope;
        this.evaluator = functionResolver;
    }

    /**
     * Finds the target scope first. For example, if the parent binds x and this scope does not,
     * the loop moves up and x is updated in the parent. If no scope binds x, it is created in this
     * scope. A null value removes the binding instead of storing null.
     */
    public final void assignVariable(String keyName, ScriptValue value) {
        Scope2 scopeToItr = this;
        while (true) {
            HashMap ctxBindings = scopeToItr.bindings;
            if (ctxBindings.containsKey(keyName)) {
                break;
            }
            Scope2 parent = scopeToItr.parent;
            if (parent == null || !parent.hasVariable(keyName)) {
                break;
            }
            scopeToItr = parent;
        }

        // A constant in the target scope silently rejects the write. Lookup does not continue to
        // another scope.
        if (!scopeToItr.constants.containsKey(keyName)) {
            HashMap ctxBindings = scopeToItr.bindings;

            if (value != null) {
                ctxBindings.put(keyName, value);
            } else {
                ctxBindings.remove(keyName);
            }
        }
    }

    public final boolean hasVariable(String name) {
        Scope2 s = this;
        do {
            if (s.bindings.containsKey(name)) {
                return true;
            }
            s = s.parent;
        } while (s != null);
        return false;
    }

    /**
     * Unlike assignVariable, this writes to this scope only, shadowing any parent binding of the
     * same name.
     */
    public final void defineVariable(String keyName, ScriptValue value) {
        if (!this.constants.containsKey(keyName)) {
            if (value != null) {
                this.bindings.put(keyName, value);
            } else {
                this.bindings.remove(keyName);
            }
        }
    }

    public final Scope2 createChild() {
        return new Scope2(this, this.evaluator);
    }

    public final ScriptValue evaluate(ScriptValue value) {
        return this.evaluator.resolve(this, value);
    }

    /**
     * Returns the last item's result, or VOID when the list is empty.
     */
    public final ScriptValue evaluateList(ScriptList list) {
        ScriptValue ret = ScriptValue.VOID;
        Iterator it = list.indices();
        while (it.hasNext()) {
            ScriptValue item = list.get(((Integer) it.next()).intValue());
            ret = this.evaluator.resolve(this, item);
            // a control signal stops the evaluation of the remaining items
            if (ret instanceof ControlSignal) {
                break;
            }
        }
        return ret;
    }

    /**
     * Returns the innermost binding. If no scope in the chain binds the name, it throws
     * IllegalArgumentException with the message "<name> is not defined".
     */
    public final ScriptValue getVariable(String keyName) {
        Scope2 scope = this;
        do {
            if (scope.bindings.containsKey(keyName)) {
                return (ScriptValue) scope.bindings.get(keyName);
            }
            scope = scope.parent;
        } while (scope != null);
        throw new IllegalArgumentException(MiscCallbacks.joinStrings(keyName, " is not defined"));
    }
}
