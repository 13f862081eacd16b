/*
 * Builds a child of a parent Scope2 that holds one variable, named by the stored name and bound to
 * the given value, and marks that name as constant.
 */
package sg.cymeza.voicechat;

import java.util.Collections;
import java.util.HashMap;

public final class TaggedRequestFactory implements RequestFactory2 {
    public final Object source;
    public final Object tag;

    public TaggedRequestFactory(ConfigSource source2) {
        this.tag = Collections.synchronizedMap(new HashMap<>());
        this.source = source2;
    }

    /**
     * build casts source to Scope2 and tag to String, which matches the values this constructor
     * stores.
     */
    public TaggedRequestFactory(Scope2 parent, String name) {
        this.source = parent;
        this.tag = name;
    }

    @Override
    public final Scope2 build(ScriptValue value) {
        Scope2 scope2 = ((Scope2) this.source).createChild();
        String name = (String) this.tag;
        scope2.defineVariable(name, value);
        // The name is recorded in constants after it is defined, which flags the binding as
        // constant in the child scope.
        scope2.constants.put(name, Boolean.TRUE);
        return scope2;
    }
}
