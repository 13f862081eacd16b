package sg.cymeza.voicechat;

/**
 * Registers the given value as a named variable in the scope and returns that scope.
 */
public final class RegisterTransform implements RequestFactory2 {

    public final Scope2 registry;

    public final String name;

    public RegisterTransform(Scope2 registry, String name) {
        this.registry = registry;
        this.name = name;
    }

    /**
     * Binds name to result in the registry and returns that same registry, so calls can chain.
     */
    @Override
    public Scope2 apply(ScriptValue result) {
        registry.defineVariable(name, result);
        return registry;
    }

}
