/*
 * Binds a registry, key, request code and contract together, and on dispatch marks the key in the
 * registry and hands the input on with a resolved request code.
 */
package sg.cymeza.voicechat;

public final class RegistryResultLauncher extends ActivityResultLauncherHolder<Object> {
    public final ResultContract callback;
    public final String key;

    public final androidx.activity.result.ActivityResultRegistry registry;
    public final int requestCode;

    public RegistryResultLauncher(androidx.activity.result.ActivityResultRegistry registry, String key, int requestCode, ResultContract contract) {
        this.registry = registry;
        this.key = key;
        this.requestCode = requestCode;
        this.callback = contract;
    }

    @Override
    public final void dispatchResult(Object input) {
        this.registry.v.add(this.key);
        Integer indexToRequestCode = (Integer) this.registry.x.get(key);
        // A code already mapped to this key in the registry wins; the constructor's requestCode is
        // used only when no mapping exists.
        this.registry.y(indexToRequestCode == null ? this.requestCode : indexToRequestCode, this.callback, input);
    }
}
