/*
 * Deferred call, run as a Kotlin Function0, that passes a name with matching key and value arrays
 * to the client delegate's setSessionConfig and then returns Unit.
 */
package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BatchPropertyUpdate implements Function0 {
    public final MediaSdkProxy client;
    public final String name;
    public final String[] keys;
    public final String[] values;

    public BatchPropertyUpdate(MediaSdkProxy client, String name, String[] keys, String[] values) {
        this.client = client;
        this.name = name;
        // The arrays are kept as references, so changes made to them before invoke() reach the
        // delegate.
        this.keys = keys;
        this.values = values;
    }

    @Override
    public final Object invoke() {
        this.client.delegate.setSessionConfig(this.name, this.keys, this.values);
        return Unit.INSTANCE;
    }
}
