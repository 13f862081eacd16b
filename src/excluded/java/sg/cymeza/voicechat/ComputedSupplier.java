/*
 * Supplies a value computed on demand: each get wraps the stored owner and key in a new
 * ComponentRuntime and returns whatever the owner's runner produces from it.
 */
package sg.cymeza.voicechat;

public final class ComputedSupplier implements ConfigSource {
    public final ComponentKey key;
    public final ComponentHost owner;

    public ComputedSupplier(ComponentKey key, ComponentHost owner) {
        this.key = key;
        this.owner = owner;
    }

    @Override
    public final Object get() {
        ComponentKey key = this.key;
        // A null key fails here with a NullPointerException, before the runner is reached.
        key.getClass();
        
        ComponentHost owner = this.owner;
        
        return owner.runner.run(new ComponentRuntime(owner, key));
    }
}
