/*
 * Maps a component runtime to one of two components, chosen by a kind fixed at construction; kind
 * 0 never reads the runtime, while any other kind passes it on.
 */
package sg.cymeza.voicechat;

import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.messaging.FirebaseMessagingRegistrar;

public final class ExecutorComponentFactory implements ComponentProvider {
    // 0 supplies the shared scheduled executor, any other kind the messaging component
    public final int kind;

    public ExecutorComponentFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object mapResult(ComponentRuntime componentRuntime) {
        if (kind != 0) {
            return FirebaseMessagingRegistrar.z(componentRuntime);
        }
        return ExecutorsRegistrar.z.get();
    }
}
